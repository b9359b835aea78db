/*
 * Every broadcast starts MyReceiveMessageService, whose onStart resets its retry counter and
 * fetches again. isWorked reports whether that service is running, but onReceive does not consult
 * it, so a service that is already running gets started again.
 */
package cn.com.briravel.activity.broadcastreceive;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.briravel.activity.service.MyReceiveMessageService;

import java.util.List;

//简述：广播接收类

public class ActionPresendReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		  Intent intentserver = new Intent(context,MyReceiveMessageService.class);
		  context.startService(intentserver);      //服务开始工作
		
	}

	
	// 判断服务是否开启
	public static boolean isWorked(Context context) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are checked, so a match beyond them returns false.
		List<ActivityManager.RunningServiceInfo> runningService = myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName()
					.equals(MyReceiveMessageService.class.getName())) {
				return true;
			}
		}
		return false;
	}

}
