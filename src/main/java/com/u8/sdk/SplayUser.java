/*
 * Implements U8SDK's IUser by forwarding each user action, with the activity given at
 * construction, to the SplaySDK singleton. Creating it runs SplaySDK.initSDK with U8SDK's params.
 * Queries, feature checks and getters return false or null.
 */
package com.u8.sdk;

import android.app.Activity;

public class SplayUser implements IUser {

	private Activity context;
	// 构造函数
	public SplayUser(Activity context) {
		this.context = context;
		SplaySDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
	}

	@Override
	public boolean showAccountCenter() {
		return false;
	}

	@Override
	public void realNameRegister() {

	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		SplaySDK.getInstance().submitExtendData(context, userExtraData);
	}

	@Override
	public void logout() {
		SplaySDK.getInstance().logout(context);
		
	}

	@Override
	public String getPluginDetails() {
		return null;
	}

	@Override
	public void loginCustom(String customParams) {
		SplaySDK.getInstance().login(context);
	}


	@Override
	public void switchLogin() {
		// Maps to logout rather than SplaySDK.switchAccount; the two make the same Splay call and
		// go through the same login throttle stamp.
		SplaySDK.getInstance().logout(context);
	}
	
	
	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void exit() {
		SplaySDK.getInstance().exit(context);
	}

	@Override
	public void callFunction(int function, String customParams) {
		SplaySDK.getInstance().callFunction(context, function, customParams);
	}

	@Override
	public String getValue(String key) {
		return null;
	}

	@Override
	public void queryAntiAddiction() {

	}
	@Override
	public boolean isFunctionSupported(int function) {
		return false;
	}
}
