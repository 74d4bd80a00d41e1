/*
 * Holds an email and password. The shared instance is created by the first getInstance(id,
 * password) call; later calls return that same instance and ignore their arguments, and
 * getInstance() returns null until one exists.
 */
package pt.soldatro.legacy.utils;

public class UserCredentials {

  private static UserCredentials instance;

  private String email;
  private String password;

  public UserCredentials(String email, String password){
    this.email = email;
    this.password = password;
  }

  public static UserCredentials getInstance(String id, String password) {
    if (instance == null) {
      instance = new UserCredentials(id, password);
    }
    return instance;
  }

  public String getEmail() {
    return email;
  }

  public String getPassword() {
    return password;
  }

  public static UserCredentials getInstance() {
    return instance;
  }
}
