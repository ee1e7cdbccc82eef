package core.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

public class PropertyUtil {

  /**
   * The load method resolves this path as a class-loader resource. The store method writes it as a
   * file relative to the working directory, so the two can point at different files.
   */
  static final String PROP_FILE = "conf/config.properties";

  /**
   * This field is declared before the prop field on purpose. Static initialisers run in source
   * order, so if prop came first, this "= null" would wipe the properties it had just loaded.
   */
  static Properties properties = null;

  public static PropertyUtil prop = new PropertyUtil();

  /**
   * 생성자
   */
  private PropertyUtil() {
    init();
    load();
  }

  /**
   * 초기설정
   */
  private void init() {
    if(properties == null){
      properties = new Properties();
    }
  }

  /**
   * 프로퍼티를 파일로 부터 로딩한다.
   */
  private void load() {
    try {
      // If the stream is missing or unreadable, the error is only logged. The properties stay
      // empty and getProperty then returns null for every key.
      InputStream is = PosClassLoaderUtil.getExtendResource(PROP_FILE).openStream();
      properties.load(is);
      is.close();
    } catch (IOException e) {
      LogUtil.error(new StringBuffer("PropertiesUtil.load() : ").append(e).toString());
    }
  }

  /**
   * 메모리상에 변경된 프로퍼티를 파일로 저장하는 함수
   */
  public static void store() {
    try {
      properties.store(new FileOutputStream(PROP_FILE), null);
    } catch (IOException e) {
      LogUtil.error(new StringBuffer("PropertiesUtil.store() : ").append(e).toString());
    }
  }

  /**
   * Property 에서 해당하는 키에 대한 값을 얻어오는 함수
   * @param key
   * @return
   */
  public static String getProperty(String key) {
    return properties.getProperty(key);
  }

  /**
   * Property 해당하는 키에 대한 값을 설정하는 함수
   * @param key
   * @param value
   */
  public static void setProperty(String key, String value) {
    properties.setProperty(key, value);
  }

  /**
   * 프로퍼티의 키 목록을 받기위한 메소드
   * @return
   */
  public static ArrayList getKeyList() {
    ArrayList arrayList = new ArrayList();
    // propertyNames also includes keys from any default Properties, and the order is not defined.
    Enumeration names = properties.propertyNames();
    while (names.hasMoreElements()) {
      arrayList.add(names.nextElement());
    }
    return arrayList;
  }
}
