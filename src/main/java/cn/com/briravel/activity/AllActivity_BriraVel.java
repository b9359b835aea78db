/*
 * Base activity for screens hosted inside an ActivityGroup: it runs HTTP GET/POST requests on a
 * shared thread pool, shows a spinner while they run, and routes results through Handler messages.
 * A success goes to the caller's handler under its request code. A failure goes to allhandler,
 * which hides the spinner and shows a toast; a code-9 failure first tries a cached .txt copy named
 * by an MD5 of the URL and parameters. Navigation methods swap the parent's container view between
 * child activities of the LocalActivityManager, while ScreenTAGManager keeps a stack of tags for
 * going back. Pending requests are aborted on pause and destroy.
 */
package cn.com.briravel.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.briravel.activity.application.BriraVelApplication;
import cn.com.briravel.activity.bean.AllJsonBean;
import cn.com.briravel.internetrequest.handler.AllHttpJsonStringParseHandler;
import cn.com.briravel.internetrequest.handler.AllHttp_NoInterNer_ParseHandler;
import cn.com.briravel.internetrequest.httprequest.AsyncHttpGet;
import cn.com.briravel.internetrequest.httprequest.AsyncHttpPost;
import cn.com.briravel.internetrequest.httprequest.BaseRequest;
import cn.com.briravel.internetrequest.utils.DefaultThreadPool;
import cn.com.briravel.internetrequest.utils.RequestException;
import cn.com.briravel.internetrequest.utils.RequestParameter;
import cn.com.briravel.internetrequest.utils.RequestResultCallback;
import cn.com.briravel.internetrequest.utils.Utils;
import cn.com.briravel.stack_meneger.ScreenTAGManager;
import cn.com.briravel.utils.constantutils.ConstantUtils;
import cn.com.briravel.utils.constantutils.SdcardReadAndWrite;
import cn.com.briravel.utils.imageloadutils.MD5Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllActivity_BriraVel extends Activity {

	private ProgressDialog dialog_loading = null;
	/**
	 * Timeout in milliseconds (12 × 1000 = 12000, so 12 s). After it, a delayed what=100 message
	 * hides the spinner even if no response has arrived.
	 */
	private int loading_time = 12*1000;
	
	public static final String CMD_PAY_PLUGIN = "cmd_pay_plugin";

	/**
	 * Requests are added by sendHttp_* to the requestList of the mContext passed in, and removed
	 * only when cancelRequest aborts them.
	 */
	public List<BaseRequest>  requestList=null; //将请求放入队列，当Activity挂起进行取消


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestList = new ArrayList<BaseRequest>();   //将请求放入队列，当Activity挂起进行取消
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but before any subclass calls setContentView, which
		// requestWindowFeature requires.
		setQuanPing();
		
	}
	
	
	
	
	/**
	 * 提交get联网请求，网络不可用时读取本地缓存的数据
	 */
	public void sendHttp_Get_Request(final AllActivity_BriraVel mContext,final String url,
			List<RequestParameter> parameter, 
			final int finishi_request,final Handler handler,final String bundle_key){
		showLoadingDialog(mContext);   //显示联网提示的对话框
		// The request carries the caller's request code and is parsed by
		// AllHttpJsonStringParseHandler. The callback never touches views; it only posts Messages,
		// so results are handled on each handler's thread.
		final AsyncHttpGet  asy_httpGet = new AsyncHttpGet (new AllHttpJsonStringParseHandler(),url,finishi_request,parameter, new RequestResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				
				// A non-null result is cast to AllJsonBean and delivered to the caller's handler,
				// with what set to finishi_request and the bean stored under bundle_key. A null
				// result becomes what=101 on allhandler with a fixed no-data text.
				if (obj!=null) {
					AllJsonBean alljsonBean = (AllJsonBean)obj;
					Message msg = handler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putSerializable(bundle_key, alljsonBean);
					msg.setData(bundle);
					msg.what=finishi_request;
					handler.sendMessage(msg);
				}else{
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, "暂无数据");
					msg.setData(bundle);
					msg.what=101;
					allhandler.sendMessage(msg);
				}
				
			}
			@Override
			public void onFail(RequestException e) {
				
				
				// Code 9 is handled as the offline case. The cache file name is the MD5 of
				// getStringFileName(url, parameter) plus .txt under BriraVelApplication.txt_path.
				// A hit is parsed and delivered exactly like a live success, so the caller cannot
				// tell the two apart.
				if (e.code==9) {
					String file_url_and_paramer_name = getStringFileName(url, parameter);
					String md5_url = MD5Utils.getMd5Value(file_url_and_paramer_name);
					boolean b = SdcardReadAndWrite.isExitsFileName(md5_url, ".txt", BriraVelApplication.txt_path);
					if (b) {
						String jsonString = SdcardReadAndWrite.readStringFromSdCard(BriraVelApplication.txt_path, md5_url, ".txt");
						AllJsonBean allbean = AllHttp_NoInterNer_ParseHandler.handle_localjsonString(finishi_request, jsonString);
						Message msg = handler.obtainMessage();
						Bundle bundle = msg.getData();
						bundle.putSerializable(bundle_key, allbean);
						msg.setData(bundle);
						msg.what=finishi_request;
						handler.sendMessage(msg);
					}else{
						Message msg = allhandler.obtainMessage();
						Bundle bundle_nointernet = msg.getData();
						bundle_nointernet.putString(ConstantUtils.Bundlekey_fail_nointernet, md5_url);
						msg.setData(bundle_nointernet);
						msg.what=102;
						allhandler.sendMessage(msg);
					}
				}else{
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, e.getMessage());
					msg.setData(bundle);
					msg.what=101;
					allhandler.sendMessage(msg);
				}
				
				
			}
		});
		DefaultThreadPool.getInstance().execute(asy_httpGet);
		
		// The request is tracked on mContext rather than on this, so it is aborted when mContext
		// pauses or is destroyed.
		mContext.requestList.add(asy_httpGet);
	}
	
	
	
	
	
	
	/**
	 * 提交post联网请求，网络不可用时读取本地缓存的数据
	 */
	public void sendHttp_Post_Request(final AllActivity_BriraVel mContext,final String url,
			List<RequestParameter> parameter, 
			final int finishi_request,final Handler handler,final String bundle_key){
		// Same flow as sendHttp_Get_Request, differing only in using AsyncHttpPost. The cache key
		// ignores the method, so a GET and a POST with equal URL and parameters read the same
		// cached file.
		showLoadingDialog(mContext);   //显示联网提示的对话框
		final AsyncHttpPost  asy_httpPost = new AsyncHttpPost (new AllHttpJsonStringParseHandler(),url,finishi_request,parameter, new RequestResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				
				if (obj!=null) {
					AllJsonBean alljsonBean = (AllJsonBean)obj;
					Message msg = handler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putSerializable(bundle_key, alljsonBean);
					msg.setData(bundle);
					msg.what=finishi_request;
					handler.sendMessage(msg);
				}else{
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, "暂无数据");
					msg.setData(bundle);
					msg.what=101;
					allhandler.sendMessage(msg);
				}
				
			}
			@Override
			public void onFail(RequestException e) {
				
				
				if (e.code==9) {
					String file_url_and_paramer_name = getStringFileName(url, parameter);
					String md5_url = MD5Utils.getMd5Value(file_url_and_paramer_name);
					boolean b = SdcardReadAndWrite.isExitsFileName(md5_url, ".txt", BriraVelApplication.txt_path);
					if (b) {
						String jsonString = SdcardReadAndWrite.readStringFromSdCard(BriraVelApplication.txt_path, md5_url, ".txt");
						AllJsonBean allbean = AllHttp_NoInterNer_ParseHandler.handle_localjsonString(finishi_request, jsonString);
						Message msg = handler.obtainMessage();
						Bundle bundle = msg.getData();
						bundle.putSerializable(bundle_key, allbean);
						msg.setData(bundle);
						msg.what=finishi_request;
						handler.sendMessage(msg);
					}else{
						Message msg = allhandler.obtainMessage();
						Bundle bundle_nointernet = msg.getData();
						bundle_nointernet.putString(ConstantUtils.Bundlekey_fail_nointernet, md5_url);
						msg.setData(bundle_nointernet);
						msg.what=102;
						allhandler.sendMessage(msg);
					}
				}else{
					Message msg = allhandler.obtainMessage();
					Bundle bundle = msg.getData();
					bundle.putString(ConstantUtils.Bundlekey_fail_http_get, e.getMessage());
					msg.setData(bundle);
					msg.what=101;
					allhandler.sendMessage(msg);
				}
				
				
			}
		});
		DefaultThreadPool.getInstance().execute(asy_httpPost);
		
		mContext.requestList.add(asy_httpPost);
	}
	
	
	
	/**
	 * Builds the string whose MD5 names the cache file: url + "&" + name=value pairs joined by
	 * "&", with each part passed through Utils.encode. The condition reduces to parameter being
	 * non-null and non-empty; otherwise url is returned unchanged. Example: url "list" with page=2
	 * and jingdu=116.3 gives "list&page=2&jingdu" before encoding.
	 */
	private String getStringFileName(String url,List<RequestParameter> parameter){
		if (!(parameter == null || parameter.size() == 0) || (parameter != null && parameter.size() > 1)) {
			StringBuilder bulider = new StringBuilder();

			for (RequestParameter p : parameter) {
				if (bulider.length() != 0) {
					bulider.append("&");
				}
				// Location parameters contribute only their name, so the same cached copy is found
				// whatever coordinates are sent.
				if (p.getName().equals("jingdu")||p.getName().equals("weidu")) {//定位经纬度去掉
					bulider.append(Utils.encode(p.getName()));
				}else{
					bulider.append(Utils.encode(p.getName()));
					bulider.append("=");
					bulider.append(Utils.encode(p.getValue()));
				}
			}
			// The separator is always "&", even when url has no query part yet. The result here is
			// only hashed, so it just has to be stable.
			url = url + "&" + bulider.toString();
		}
		return url;
	}
	
	
	
	/**
	 * Shared handler for spinner and failure messages: 100 is the loading timeout, 101 a failure
	 * with text under Bundlekey_fail_http_get, 102 no network and no cache, and 110 ends the
	 * process.
	 */
	public Handler allhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			Bundle bundle = msg.getData();
			switch (what) {
			case 100:
				// 100 has no break and falls into 101. The timeout message is sent empty, so it
				// finds no text and only hides the dialog.
				hideLoadingDialog();
			case 101:	
				hideLoadingDialog();
				String speak = bundle.getString(ConstantUtils.Bundlekey_fail_http_get);
				if (speak!=null && speak.length()>0 && !speak.equals("null")) {
					Toast.makeText(AllActivity_BriraVel.this, speak, Toast.LENGTH_SHORT).show();
				}
				break;
			case 102:
				hideLoadingDialog();
				Toast.makeText(AllActivity_BriraVel.this, "网络异常，暂无数据", Toast.LENGTH_SHORT).show();
				break;
			case 110:
				// Ends the app process at once, with no confirmation, unlike doExit.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				break;
			}
		};
	};
	
	
	
	
	/**
	 * Dismisses the dialog if it is showing and always clears the field, so the next
	 * showLoadingDialog builds a new one. A pending what=100 timeout is left in place.
	 */
	public void hideLoadingDialog(){
		if (dialog_loading!=null) {
			if (dialog_loading.isShowing()) {
				dialog_loading.dismiss();
			}
			dialog_loading=null;
		}
	}
	
	
	
	/**
	 * At most one spinner exists per activity. A visible one is left alone and its timeout is not
	 * restarted. A missing or dismissed one (for example cancelled by the user, as
	 * setCancelable(true) allows) is replaced, and a fresh 12 s timeout is armed.
	 */
	public void showLoadingDialog(final AllActivity_BriraVel activity){
		if (dialog_loading==null) {
			dialog_loading= new ProgressDialog(activity);
			dialog_loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog_loading.setTitle("请稍等....");
			dialog_loading.setMessage("正在加载中....");
			dialog_loading.setIcon(android.R.drawable.ic_dialog_alert);
			dialog_loading.setIndeterminate(false);
			dialog_loading.setCancelable(true);
			dialog_loading.show();
			
			allhandler.removeMessages(100);//上一个对话框的超时不再关闭这个
			allhandler.sendEmptyMessageDelayed(100, loading_time);
		}else if (!dialog_loading.isShowing()) {
				dialog_loading=null;
				
				dialog_loading= new ProgressDialog(activity);
				dialog_loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog_loading.setTitle("请稍等....");
				dialog_loading.setMessage("正在加载中....");
				dialog_loading.setIcon(android.R.drawable.ic_dialog_alert);
				dialog_loading.setIndeterminate(false);
				dialog_loading.setCancelable(true);
				dialog_loading.show();
				allhandler.removeMessages(100);
				allhandler.sendEmptyMessageDelayed(100, loading_time);
			}
	
	}
	
	
	
	
	/**
	 * 不保存放入activityStack的acti
	 */
	public void buruzhan_DontSaveCurrentActivity(AllActivity_BriraVel activity,String tag,  Class<?> cls, Bundle bundle) {
		
		// Replaces the shown child without pushing its tag. The current child is destroyed only if
		// its id is not on the ScreenTAGManager stack, so screens that a back step may return to
		// stay alive.
		LocalActivityManager localmanager = ((ActivityGroup)activity.getParent()).getLocalActivityManager();
		
		
		boolean isexits = ScreenTAGManager.getScreenManager().isExitsTAG(localmanager.getCurrentId());
		if (!isexits) {
			hideLoadingDialog();
			localmanager.destroyActivity(localmanager.getCurrentId(), true);
			// After destroyActivity, the id is also removed from the manager's private mActivities
			// map by reflection. If reflection fails, the exception is only printed and the entry
			// stays.
			try {
				Field mActivitiesField = localmanager.getClass()
						.getDeclaredField("mActivities");
				mActivitiesField.setAccessible(true);
				((Map) mActivitiesField.get(localmanager)).remove(localmanager.getCurrentId());
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		
		// The container is looked up through this activity's parent, while localmanager comes from
		// activity's parent. Both need the same ActivityGroup with a LinearLayout R.id.container.
		LinearLayout container = (LinearLayout) ((ActivityGroup)getParent()).getWindow().findViewById(R.id.container);
		container.removeAllViews();
		Intent intent = new Intent(activity.getApplicationContext(), cls);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		
		// The new child's decor view becomes the container's only child, and tag is its id in
		// localmanager.
		Window subActivity = localmanager.startActivity(tag, intent);
		container.addView(subActivity.getDecorView());
	}
	
	
	
	
	/**
	 * 不保存底层的acti
	 */
	public void ruzhan_NotSaveCurrentActivity(AllActivity_BriraVel activity,String tag,  Class<?> cls, Bundle bundle){
		
		// Body matches buruzhan_DontSaveCurrentActivity: the current child is destroyed unless its
		// id is on the tag stack, then cls is shown under tag.
		LocalActivityManager localmanager = ((ActivityGroup)activity.getParent()).getLocalActivityManager();
		
		
		boolean isexits = ScreenTAGManager.getScreenManager().isExitsTAG(localmanager.getCurrentId());
		if (!isexits) {
			hideLoadingDialog();
			localmanager.destroyActivity(localmanager.getCurrentId(), true);
			try {
				Field mActivitiesField = localmanager.getClass()
						.getDeclaredField("mActivities");
				mActivitiesField.setAccessible(true);
				((Map) mActivitiesField.get(localmanager)).remove(localmanager.getCurrentId());
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		
		LinearLayout container = (LinearLayout) ((ActivityGroup)getParent()).getWindow().findViewById(R.id.container);
		container.removeAllViews();
		Intent intent = new Intent(activity.getApplicationContext(), cls);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		
		Window subActivity = localmanager.startActivity(tag, intent);
		container.addView(subActivity.getDecorView());
	}
	
	
	
	
	/**
	 * 入栈  
	 * @param activity   当前acti
	 * @param tag  目标acti的tag
	 * @param cls  目标acti的类
	 */
	public void ruzhan_SaveCurrentActivity(AllActivity_BriraVel activity,String tag,  Class<?> cls, Bundle bundle){
		
		LocalActivityManager localmanager = ((ActivityGroup)activity.getParent()).getLocalActivityManager();
		
		
		/**
		 * 压栈acti的tag
		 */
		String currentTAG = localmanager.getCurrentId();
		// The current id is pushed before switching, so chuzhan_* can read it back with
		// currentStringTAG and restart that screen. The current child is not destroyed.
		ScreenTAGManager.getScreenManager().pushStringTAG(currentTAG);
		
		
		//给当前acti展示出去动画
		View act_view = activity.getWindow().getDecorView();
		Animation hyperspaceJump_act_view = AnimationUtils.loadAnimation(activity, R.anim.push_left_out); 
		act_view.startAnimation(hyperspaceJump_act_view);
		
		
		
		LinearLayout container = (LinearLayout) ((ActivityGroup)getParent()).getWindow().findViewById(R.id.container);
		container.removeAllViews();
		Intent intent = new Intent(activity.getApplicationContext(), cls);
		if (bundle!=null) {
			intent.putExtras(bundle);
		}
		
		Window subActivity = localmanager.startActivity(tag, intent);
		View view = subActivity.getDecorView();
		
		//目标acti进入动画
		Animation hyperspaceJump = AnimationUtils.loadAnimation(activity, R.anim.push_left_in); 
		view.startAnimation(hyperspaceJump);
		
		
		container.addView(view);
	}
	
	
	
	
	
	/**
	 *  出栈acti   //注意出栈的acti的tag必须为源acti所在栈的tag
	 *         		不强制刷新目标acti界面的出栈方法
	 */
	public void chuzhan_BuGengXinMuBiaoActivity(AllActivity_BriraVel activity){
		
		LocalActivityManager localmanager = ((ActivityGroup)activity.getParent()).getLocalActivityManager();
		
		
		String mubiaoTAG = ScreenTAGManager.getScreenManager().currentStringTAG();  //获取目标activity的tag
		
		// Nothing happens when the stack is empty or the manager no longer holds an activity under
		// the top tag.
		if (mubiaoTAG!=null) {
			
			AllActivity_BriraVel acti = (AllActivity_BriraVel)localmanager.getActivity(mubiaoTAG);
			
			
			if (acti!=null) {
				
				// The tag is popped and the current child destroyed only while more than one tag
				// is stacked, so the bottom tag survives. With one tag, the target is just shown
				// again without destroying the current child.
				if (ScreenTAGManager.getScreenManager().getStackSize()>1) {
					/**
					 * 出栈一个acti的tag
					 */
					ScreenTAGManager.getScreenManager().popStringTAG();
					
					hideLoadingDialog();
					localmanager.destroyActivity(localmanager.getCurrentId(), true);
					try {
						Field mActivitiesField = localmanager.getClass()
								.getDeclaredField("mActivities");
						mActivitiesField.setAccessible(true);
						((Map) mActivitiesField.get(localmanager)).remove(localmanager.getCurrentId());
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				}
				
				LinearLayout container = (LinearLayout) ((ActivityGroup)getParent()).getWindow().findViewById(R.id.container);
				container.removeAllViews();
				Intent intent = new Intent(activity.getApplicationContext(), acti.getClass());
				// The intent carries no extras and reuses mubiaoTAG, so localmanager's existing
				// record for that id is used.
				Window subActivity = localmanager.startActivity(mubiaoTAG, intent);
				container.addView(subActivity.getDecorView());
				
			}
		}
	}
	
	
	
	
	
	
	/**
	 *  出栈acti   
	 *       强制刷新目标acti界面的出栈方法
	 */
	public void chuzhan_GengXinMuBiaoActivity(AllActivity_BriraVel activity,Bundle bundle){
		
		LocalActivityManager localmanager = ((ActivityGroup)activity.getParent()).getLocalActivityManager();
		
		String mubiaoTAG = ScreenTAGManager.getScreenManager().currentStringTAG();  //获取目标activity的tag
		
		if (mubiaoTAG!=null) {
			
			AllActivity_BriraVel acti = (AllActivity_BriraVel)localmanager.getActivity(mubiaoTAG);
			
			if (acti!=null) {
				
				// Unlike chuzhan_BuGengXinMuBiaoActivity, this pops down to an empty stack (size >
				// 0), and it does not hide the loading dialog before destroying the current child.
				if (ScreenTAGManager.getScreenManager().getStackSize()>0) {
					/**
					 * 出栈一个acti的tag
					 */
					ScreenTAGManager.getScreenManager().popStringTAG();
					
					
					localmanager.destroyActivity(localmanager.getCurrentId(), true);
					try {
						Field mActivitiesField = localmanager.getClass()
								.getDeclaredField("mActivities");
						mActivitiesField.setAccessible(true);
						((Map) mActivitiesField.get(localmanager)).remove(localmanager.getCurrentId());
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					}
				}
				
				View act_view = activity.getWindow().getDecorView();
				Animation hyperspaceJump_act_view = AnimationUtils.loadAnimation(activity, R.anim.push_right_out); 
				act_view.startAnimation(hyperspaceJump_act_view);
				
				
				LinearLayout container = (LinearLayout) ((ActivityGroup)getParent()).getWindow().findViewById(R.id.container);
				container.removeAllViews();
				
				
				Intent intent = new Intent(activity.getApplicationContext(), acti.getClass());
				// Adds a fixed string extra, then the caller's bundle keys on top of it.
				intent.putExtra("com.mysecure.lastpage", "SECURECODE");
				
				if(bundle!=null){
					intent.putExtras(bundle);
				}
				
				Window subActivity = localmanager.startActivity(mubiaoTAG, intent);
				View view = subActivity.getDecorView();
				
				
				//目标acti进入动画
				Animation hyperspaceJump = AnimationUtils.loadAnimation(activity, R.anim.push_right_in); 
				view.startAnimation(hyperspaceJump);
				
				
				container.addView(view);
					
				}
			}
	}

	
	
	
	/**
	 * Must run before setContentView, because requestWindowFeature fails once content has been
	 * added.
	 */
	public void setQuanPing(){
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	
	public void setShuPing(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 启用竖屏
	}
	
	
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never returns to a stacked screen here; it always asks to quit and consumes the
		// key. Other keys call super but return false regardless of its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doExit();
			return true;
		} else {
			super.onKeyDown(keyCode, event);
		}
		return false;
	}


	public void doExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("是否退出程序?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Confirming ends the whole process, not just this activity.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	
	/**
	 * 可重写该方法   如果该acti挂起则取消所有的请求
	 */
	@Override
	protected void onPause() {
		// Pausing hides the spinner and aborts in-flight requests, so requests do not outlive the
		// visible screen.
		hideLoadingDialog();

		//如果该acti挂起则取消所有的请求
		cancelRequest();
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		hideLoadingDialog();
		
		//如果该acti销毁则取消所有的请求
		cancelRequest();
		super.onDestroy();
	}
	
	
	/**
	 * 取消请求集合中的请求
	 */
	private void cancelRequest() {
		if (requestList != null && requestList.size() > 0) {
			// Iterates over a copy because entries are removed from requestList inside the loop.
			// Requests whose getRequest() is null, or whose abort throws
			// UnsupportedOperationException, stay in the list.
			for (BaseRequest request : new ArrayList<BaseRequest>(requestList)) {
				if (request.getRequest() != null) {
					try {
						request.getRequest().abort();
						requestList.remove(request);
						Log.d("netlib", "netlib ,onDestroy request to  " + request.getRequest().getURI() + "  is removed");
					} catch (UnsupportedOperationException e) {

					}
				}
			}
		}
	}
	
	
	
	
	/**
	 * 校验订单状态，空实现，可由子类重写
	 */
	public void yanzhengDingDanZhuangTai(){
		
	}
	
	
	/**
	 * 显示提示消息
	 */
	public void showResultDialog(String msg,Context context) {
		// AlertDialog's constructor is protected, hence the empty anonymous subclass.
		AlertDialog dialog = new AlertDialog(context) {
				};
		dialog.setTitle("支付结果");
		dialog.setMessage(msg);
		// The only button just dismisses; msg is shown as-is under a fixed title.
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
		
		
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
}
