/*
 * Fetches one message string from the server on each start and posts a notification when it
 * differs from the text last saved in preferences. With a network the fetch runs on
 * DefaultThreadPool; without one, the handler retries every 5 seconds. count is shared by
 * notification ids and the retry cap. showNotification is synchronized because fetches run on pool
 * threads.
 */
package cn.com.briravel.activity.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.com.briravel.activity.ShouYeActivity;
import cn.com.briravel.internetrequest.httprequest.Http_Get_JsonStringFromServer;
import cn.com.briravel.internetrequest.utils.DefaultThreadPool;
import cn.com.briravel.internetrequest.utils.NetWorkState;
import cn.com.briravel.utils.constantutils.ConstantUtils;

//简述：服务类，开启后向服务器请求消息，无网络时每5秒重试，最多3次

public class MyReceiveMessageService extends Service {
	/**
	 * Reset to 0 on each start; it numbers notifications and also counts failed network checks.
	 */
	private int count = 0; // 通知编号

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		count = 0;
		if (NetWorkState.note_Intent(MyReceiveMessageService.this)) {
			// 联网请求在线程池里进行，不占用主线程
			DefaultThreadPool.getInstance().execute(new Runnable() {
				public void run() {
					String tab = Http_Get_JsonStringFromServer
							.getStringFromServer(ConstantUtils.Http_url_messageqingqiu);
					// An empty reply or the literal text null counts as no message.
					if(tab!=null&&tab.length()>0&&!tab.equals("null")){
						showNotification(tab);				
					}
				}
			});
		} else {
			count++;
			handler.sendEmptyMessageDelayed(0, 5 * 1000);
			System.out.println("无可用网络");
		}
	}

	// 服务器返回的消息与上次保存的不同时，手机发出通知
	private synchronized void showNotification(String tab) {

		SharedPreferences sp = getSharedPreferences("tab_message",
				MODE_PRIVATE);
		// This is null before anything is saved, so the first message always notifies.
		String tab_message = sp.getString("tab", null);

		if (tab_message == null || !tab_message.equals(tab)) {

			SharedPreferences.Editor edt = sp.edit();
			edt.putString("tab", tab);
			// Saved before notifying, so the same text will not notify again on later starts.
			edt.commit();

			NotificationManager barmanager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			Notification msg = new Notification(
					android.R.drawable.stat_notify_chat, "A Message Coming!",
					System.currentTimeMillis());
			// 提示音，点击后自动清除
			msg.defaults |= Notification.DEFAULT_SOUND;
			msg.flags |= Notification.FLAG_AUTO_CANCEL;

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, ShouYeActivity.class),
					PendingIntent.FLAG_ONE_SHOT);
			msg.setLatestEventInfo(this, "Message", "Message:" + tab,
					contentIntent);

			// Ids restart at 0 on every start, so the first notification of a new start replaces
			// id 0.
			barmanager.notify(count, msg);
			count++;
			
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no network, onStart sets count to 1 and each retry adds 1, reaching 2 and then
			// 3. The third delayed message stops here, which gives three checks in all.
			if (count < 3) {
				if (NetWorkState.note_Intent(MyReceiveMessageService.this)) {
					DefaultThreadPool.getInstance().execute(new Runnable() {
						public void run() {
							String tab = Http_Get_JsonStringFromServer
									.getStringFromServer(ConstantUtils.Http_url_messageqingqiu);
							if(tab!=null&&tab.length()>0&&!tab.equals("null")){
								showNotification(tab);						
							}
						}
					});
				} else {
					count++;
					handler.sendEmptyMessageDelayed(0, 5 * 1000);
					System.out.println("无可用网络");
				}
			}
		};
	};

}
