/*
 * Sends application log messages through one log4j logger held in a static field. Class loading
 * sets the root logger to DEBUG, then applies a log4j properties file named by the LOG_FILE
 * configuration key. Each constructor reassigns that field, so every static call afterwards writes
 * to whichever logger was chosen last.
 */
package core.util;

import java.net.MalformedURLException;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;

public class LogUtil {
  /**
   * Shared by all instances and static methods; the constructor that ran most recently decides
   * where every later message goes.
   */
  static Logger log = null;

  static {
    try {
      // Assigned before configuration, so anything logged while the properties file is being
      // located already has a logger to write to.
      log = Logger.getRootLogger();
      // DEBUG Level 설정
      log.setLevel(Level.DEBUG);
      PropertyConfigurator.configure(PosClassLoaderUtil.getExtendResource(PropertyUtil.getProperty("LOG_FILE")));
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 로그 생성자
   */
  public LogUtil() {
    System.out.println("LoggerUtil [RootLogger] Constructor.");
  }

  /**
   * 개별 로그 생성자
   * @param clazz
   */
  public LogUtil(Class clazz) {
    String loggerName = clazz.getName();
    // Keeps only the simple class name, e.g. core.util.UtilDate becomes UtilDate, which names both
    // the logger and its log folder.
    loggerName = loggerName.substring(loggerName.lastIndexOf('.') + 1);
    log = Logger.getLogger(loggerName);

    try {
      // 개별 Logger 생성
      String logPattern = "[%d{MM/dd HH:mm:ss}][%-5p] %m%n";
      // The date pattern rolls the file over every hour; each line looks like [MM/dd
      // HH:mm:ss][LEVEL] message.
      Appender appender = new DailyRollingFileAppender(new PatternLayout(logPattern), new StringBuffer("./logs/").append(loggerName).append("/").append(loggerName).append(".log").toString(), "yyyy-MM-dd-HH");

      log.addAppender(appender);
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println(new StringBuffer("LoggerUtil [").append(loggerName).append("] Logger Constructor.").toString());
  }

  public LogUtil(String loggerName) {
    // Only selects the named logger; unlike the class-based constructor it attaches no file
    // appender.
    log = Logger.getLogger(loggerName);
  }

  public static void debug(String message) {
    if (log != null) {
      log.debug(message);
    } else {
      System.out.println("log is null");
    }
  }

  public static void error(String message) {
    if (log != null) {
      log.error(message);
    }
  }

  public static void error(Exception error) {
    if (log != null) {
      // The exception is passed as the message object, so log4j writes its toString text and no
      // stack trace.
      log.error(error);
    }
  }

  public static void info(String message) {
    if (log != null) {
      log.info(message);
    }
  }

  public static void warn(String message) {
    if (log != null) {
      log.warn(message);
    }
  }

  public static void debug(String log_prefix, String message) {
    if (log != null) {
      // String.valueOf turns a null prefix into "null"; the prefix is joined to the message with
      // no separator.
      log.debug(new StringBuffer(String.valueOf(log_prefix)).append(message).toString());
    } else {
      System.out.println(new StringBuffer(String.valueOf(log_prefix)).append("log is null").toString());
    }
  }

  public static void error(String log_prefix, String message) {
    if (log != null) {
      log.error(new StringBuffer(String.valueOf(log_prefix)).append(message).toString());
    }
  }

  public static void error(String log_prefix, Exception error) {
    if (log != null) {
      log.error(new StringBuffer(String.valueOf(log_prefix)).append(error).toString());
    }
  }

  public static void info(String log_prefix, String message) {
    if (log != null) {
      log.info(new StringBuffer(String.valueOf(log_prefix)).append(message).toString());
    }
  }

  public static void warn(String log_prefix, String message) {
    if (log != null) {
      log.warn(new StringBuffer(String.valueOf(log_prefix)).append(message).toString());
    }
  }
}
