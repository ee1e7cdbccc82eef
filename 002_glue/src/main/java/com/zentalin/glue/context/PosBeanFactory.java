package com.zentalin.glue.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The bean registry behind PosContext.getBeanFactory(): the application context of the web
 * application, which registers itself through this bean. Outside the servlet container the
 * registry starts the same configuration from the classpath.
 */
public class PosBeanFactory implements ApplicationContextAware {

	public static final String CONFIG = "applicationContext.xml";

	private static final PosBeanFactory INSTANCE = new PosBeanFactory();

	/**
	 * Static, so a registration through any instance is seen through INSTANCE.
	 */
	private static ApplicationContext context;

	static PosBeanFactory getInstance() {
		synchronized (PosBeanFactory.class) {
			// With no registration yet, starting the classpath configuration creates this bean,
			// whose setApplicationContext sets the context; the same thread re-enters the lock
			// there.
			if (context == null) {
				new ClassPathXmlApplicationContext(CONFIG);
			}
		}
		return INSTANCE;
	}

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		synchronized (PosBeanFactory.class) {
			context = applicationContext;
		}
	}

	public Object getBeanObject(String beanId) {
		return context.getBean(beanId);
	}
}
