/* Stand-in for the plug-in host's user plug-in interface (IUser): the methods SplayUser implements. */
package com.u8.sdk;

public interface IUser {
    boolean showAccountCenter();

    void realNameRegister();

    void submitExtraData(UserExtraData userExtraData);

    void logout();

    String getPluginDetails();

    void loginCustom(String customParams);

    void switchLogin();

    boolean isSupportMethod(String methodName);

    void exit();

    void callFunction(int function, String customParams);

    String getValue(String key);

    void queryAntiAddiction();

    boolean isFunctionSupported(int function);
}
