/*
 * Launcher splash activity that sets full-screen display and then hands over to the game activity
 * straight away, finishing itself. On Android P and up it lets content use the cutout area. It
 * hides the system bars through View flags read by reflection. After any permission result it asks
 * again for BLUETOOTH_CONNECT on Android 12 and up if still denied, then starts the game activity;
 * the grant outcome does not change what happens.
 */
package com.u8.sdk;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SplaySplashActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // 全屏显示，刘海占位置
			getWindow().setAttributes(lp);
		}
		// Window and system-bar settings are applied before super.onCreate.
		hideVirtualButton();
		super.onCreate(savedInstanceState);
		startGameActivity();
	}

	/** The request code used to ask for the bluetooth permission. */
	private static final int REQUEST_BLUETOOTH_CONNECT = 2;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Re-requests BLUETOOTH_CONNECT while it is still denied on Android S and up; the game
		// activity is started below whatever the result.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// 检查蓝牙权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
				PackageManager.PERMISSION_DENIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, REQUEST_BLUETOOTH_CONNECT);
		}


// 蓝牙权限请求结束的回调
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

		} else {
		}
		startGameActivity();
	}
	/**
	 * Returns false when the device has no Bluetooth adapter, otherwise whether BLUETOOTH_CONNECT
	 * is granted.
	 */
	private   boolean checkExistenceAndBtPermissions() {
		if (  getBluetoothAdapter(getBaseContext()) == null) {
			return false;
		}
		return ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ==
				PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * From API 18 it uses BluetoothManager (null if the service is absent); older versions use the
	 * default adapter. Either can return null on a device without Bluetooth.
	 */
	public static BluetoothAdapter getBluetoothAdapter(Context context) {
		BluetoothAdapter bluetoothAdapter;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			BluetoothManager bluetoothManager =
					(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				return null;
			}
			bluetoothAdapter = bluetoothManager.getAdapter();
		} else {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		}
		return bluetoothAdapter;
	}

	/**
	 * Resolves the game activity class by name at runtime. On success it starts that activity and
	 * finishes the splash, so Back does not return here; any exception is only printed and the
	 * splash stays open.
	 */
	private void startGameActivity() {
		try{
			Class cls = Class.forName("{U8SDK_Game_Activity}");
			startActivity(new Intent(this, cls));
			finish();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads six View flag constants by name through SplashActivity helpers and ORs them into
	 * setSystemUiVisibility on the decor view. It is limited to KitKat and up because immersive
	 * sticky starts there, and only NullPointerException is caught.
	 */
	protected void hideVirtualButton() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
				int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
				int SYSTEM_UI_FLAG_HIDE_NAVIGATION = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
				int SYSTEM_UI_FLAG_FULLSCREEN = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
				int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
				int SYSTEM_UI_FLAG_LAYOUT_STABLE = (Integer) SplashActivity.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
				SplashActivity.invokeInstanceMethod(getWindow().getDecorView(), "setSystemUiVisibility", new Class[]{int.class}, new Object[]{SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY});
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
}
