/*
 * Application class built on SplayApplication. Before super.attachBaseContext it installs MultiDex
 * by reflection, and afterwards it notifies U8SDK. onCreate sets up NoHttp with debug logging off,
 * notifies U8SDK, sets a static flag on a voice library class by reflection when that class
 * exists, and reads a numeric logic channel from manifest meta-data. Configuration changes are
 * passed to U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.higame.nohttp.Logger;
import com.higame.nohttp.NoHttp;
import com.u8.sdk.utils.LogUtil;
import com.vtcmobile.gamesdk.SplayApplication;

import java.lang.reflect.Field;

public class U8Application extends SplayApplication {
    
    @Override
    public void onCreate() {
        super.onCreate();

		Logger.setDebug(false); // 关闭NoHttp调试模式。
		Logger.setTag("HiGameSDK Network");
		NoHttp.initialize(this);


        U8SDK.getInstance().onAppCreate(this);

        try {
            // If the class or field is absent, the exception is only printed and startup
            // continues; set(null, ...) requires a static field.
            Class clazz = Class.forName("com.gcloudsdk.apollo.ApolloVoiceDeviceMgr");
            Field field = clazz.getDeclaredField("m_bFirstBluePermission");
            field.setAccessible(true);
            field.set(null,true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Only a non-empty numeric value sets the channel; a value like "abc" throws
        // NumberFormatException, which is caught and leaves the channel unset.
        String channelId = SDKTools.getMetaData(this, "xy_channel_id");
        if(channelId != null && !channelId.isEmpty()){
            try{
                long  logicChannel = Long.parseLong(channelId);
                U8SDK.getInstance().setLogicChannel(logicChannel);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        LogUtil.d("[XunYou][Application] init channel xy_channel_id:" + channelId);
    }

    @Override
    public void attachBaseContext(Context base){
        try {
            // Reflection lets the app start even without the MultiDex library; a missing class is
            // logged and startup goes on to super.attachBaseContext.
            Class.forName("androidx.multidex.MultiDex").getMethod("install", Context.class).invoke(null, base);
            Class.forName("androidx.multidex.MultiDex").getMethod("install", Context.class).invoke(null, base);
        } catch (Exception e) {
            LogUtil.e("NoClassFoundException MultiDex:"+e.getMessage());
            e.printStackTrace();
        }
        super.attachBaseContext(base);

        U8SDK.getInstance().onAppAttachBaseContext(this, base);
    };
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        U8SDK.getInstance().onAppConfigurationChanged(this, newConfig);    
    }
}
