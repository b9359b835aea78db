/*
 * Tests the orders tab, order details, feedback form and branch finder under Robolectric against
 * StubServer. Orders made by payWithAlipay are listed, switched into edit mode and deleted.
 * Details fetch the order status and lead to an appeal whose text StubServer records. The feedback
 * form's checks are hit in order. The branch finder's form post is captured by a WebView shadow
 * that records postUrl.
 */
package cn.com.briravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.com.briravel.activity.bean.WoDeDingDanBean;
import cn.com.briravel.activity.webviewutil.MyWebViewClient;
import cn.com.briravel.utils.constantutils.ConstantUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

public class OrdersAndFeedbackTest extends ScreenTestBase {

	/** Robolectric's WebView keeps no record of a post: this one does. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Both stay null until the page calls postUrl.
		 */
		String postedUrl;
		byte[] postedData;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			postedUrl = url;
			postedData = data;
		}
	}

	private ListView orderList() {
		return view(R.id.Listview_dingdanlist_wodedingdanlist);
	}

	/**
	 * Builds a fresh row through the adapter with nothing to reuse, so the row reflects the list's
	 * current mode, such as edit mode.
	 */
	private View row(int position) {
		return orderList().getAdapter().getView(position, null, orderList());
	}

	@Test
	public void ordersTabListsEditsAndDeletesOrders() throws Exception {
		startGroup();
		tab(R.id.Button_gengduoyingyong_main);
		assertTrue(current() instanceof WoDeDingDanLieBiaoActivity);
		// With no orders, the empty-state text shows, and the edit button toggles back to "编辑".
		assertEquals(View.VISIBLE, view(R.id.Textview_null_wodedingdanlist).getVisibility());
		click(R.id.Button_bianji_wodedingdanlist);
		assertEquals("编辑", text(R.id.Button_bianji_wodedingdanlist));

		// A paid 5-yuan order appears as one row, and its delete button stays hidden outside edit
		// mode.
		WoDeDingDanBean order = payWithAlipay(R.id.TextView_5yuan_shoujichongzhi);
		tab(R.id.Button_gengduoyingyong_main);
		assertEquals(View.GONE, view(R.id.Textview_null_wodedingdanlist).getVisibility());
		assertEquals(1, orderList().getAdapter().getCount());
		assertEquals("订单号码:" + order.dingdanhao,
				((android.widget.TextView) row(0).findViewById(R.id.TextView_dingdanhaoma_wodedingdanlist_adapterview)).getText().toString());
		assertEquals(View.GONE, row(0).findViewById(R.id.Button_shanchudingdan_wodedingdanlist_adapterview).getVisibility());

		click(R.id.Button_bianji_wodedingdanlist);
		// In edit mode ("完成") the details button is hidden, and delete removes the order from both
		// the adapter and storage.
		assertEquals("完成", text(R.id.Button_bianji_wodedingdanlist));
		View editing = row(0);
		assertEquals(View.GONE, editing.findViewById(R.id.Button_dingdanxiangqing_wodedingdanlist_adapterview).getVisibility());
		editing.findViewById(R.id.Button_shanchudingdan_wodedingdanlist_adapterview).performClick();
		assertEquals(0, orderList().getAdapter().getCount());
		assertEquals(0, orders().size());
		click(R.id.Button_bianji_wodedingdanlist);
		assertEquals("编辑", text(R.id.Button_bianji_wodedingdanlist));
	}

	@Test
	public void orderDetailsShowTheStatusAndLeadToAnAppeal() throws Exception {
		WoDeDingDanBean order = payWithAlipay(R.id.TextView_2yuan_shoujichongzhi);
		tab(R.id.Button_gengduoyingyong_main);
		row(0).findViewById(R.id.Button_dingdanxiangqing_wodedingdanlist_adapterview).performClick();
		idle();
		assertTrue(current() instanceof WoDeDingDanXiangQingActivity);
		assertEquals("订单号码:" + order.dingdanhao, text(R.id.TextView_dingdanhaoma_wodedingdanxiangqing));
		assertEquals("充值类型:手机充值", text(R.id.TextView_chongzhileixing_wodedingdanxiangqing));
		// The status comes from the server off the main thread, so the test waits until it reads
		// unpaid.
		waitFor(() -> text(R.id.TextView_chongzhizhuangtai_wodedingdanxiangqing).equals("充值状态:未支付"));
		assertEquals("充值金额:2", text(R.id.TextView_chongzhijine_wodedingdanxiangqing));
		assertEquals("充值账号:" + NUMBER, text(R.id.TextView_chongzhizhanghao_wodedingdanxiangqing));

		click(R.id.Button_shensuyijian_wodedingdanxiangqing);
		assertTrue(current() instanceof FanKuiYiJianActivity);
		assertEquals("订单号:" + order.dingdanhao, text(R.id.TextView_dingdanhao_fankuiyijian));
		type(R.id.EditText_email_fankuiyijian, "user@mail.example");
		type(R.id.Edittext_fankuineirong_fankuiyijian, "还没到账");
		click(R.id.Button_right_tijiao_title_fankuiyijian);
		waitForToast("谢谢您的反馈");
		String[] sent = StubServer.feedback.get(StubServer.feedback.size() - 1);
		// The sent text is a fixed prefix, then the order number in angle brackets, then the typed
		// complaint.
		assertEquals("android_liantongshoujiyingyeting:<" + order.dingdanhao + ">还没到账", sent[0]);
		// After the thanks toast the form closes and control goes back to the details screen.
		assertTrue(current() instanceof WoDeDingDanXiangQingActivity);

		click(R.id.Button_left_back_title_wodedingdanxiangqing);
		assertTrue(current() instanceof WoDeDingDanLieBiaoActivity);
	}

	@Test
	public void feedbackChecksItsFieldsThenReturns() throws Exception {
		startGroup();
		click(R.id.Button_yijianfankui_shouhichongzhi);
		assertTrue(current() instanceof FanKuiYiJianActivity);
		// Opened from the recharge screen, the form carries no order number.
		assertEquals("", text(R.id.TextView_dingdanhao_fankuiyijian));
		click(R.id.Button_right_tijiao_title_fankuiyijian);
		assertEquals("请将反馈信息填写完整", ShadowToast.getTextOfLatestToast());
		// A malformed email is reported even while the content is empty, so the format is checked
		// before the content.
		type(R.id.EditText_email_fankuiyijian, "not-an-email");
		click(R.id.Button_right_tijiao_title_fankuiyijian);
		assertEquals("您填写的邮箱不合法,请重新填写", ShadowToast.getTextOfLatestToast());
		type(R.id.EditText_email_fankuiyijian, "user@mail.example");
		click(R.id.Button_right_tijiao_title_fankuiyijian);
		assertEquals("请将反馈信息填写完整", ShadowToast.getTextOfLatestToast());

		int before = StubServer.feedback.size();
		type(R.id.Edittext_fankuineirong_fankuiyijian, "很好用");
		click(R.id.Button_right_tijiao_title_fankuiyijian);
		waitForToast("谢谢您的反馈");
		assertEquals(before + 1, StubServer.feedback.size());
		// StubServer stores the email as the second field of each feedback record.
		assertEquals("user@mail.example", StubServer.feedback.get(before)[1]);
		assertTrue(current() instanceof ShouJiChongZhiActivity);
	}

	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void branchFinderPostsTheChosenAreaAndName() throws Exception {
		startGroup();
		click(R.id.Button_wangdian_shoujichongzhi);
		assertTrue(current() instanceof WangDianChaZhaoDiZhiYeActivity);
		// The area must be chosen before the name is checked.
		click(R.id.Button_tijiao_wangdianxuanzeye);
		assertEquals("请选择查询地区名称", ShadowToast.getTextOfLatestToast());

		click(R.id.TextView_suoxuandizhi_wangdianxuanzeye);
		// The dialog offers one item per area_name entry, and item 1 picks the second area.
		assertEquals(ConstantUtils.area_name.length, latestDialog().getListView().getAdapter().getCount());
		org.robolectric.Shadows.shadowOf(latestDialog()).clickOnItem(1);
		assertEquals(ConstantUtils.area_name[1], text(R.id.TextView_suoxuandizhi_wangdianxuanzeye));
		click(R.id.Button_tijiao_wangdianxuanzeye);
		assertEquals("请填写查询地址名称", ShadowToast.getTextOfLatestToast());

		type(R.id.EditText_epName_wangdianxuanzeye, "人民路&1号");
		click(R.id.Button_tijiao_wangdianxuanzeye);
		assertTrue(current() instanceof WangDianYeActivity);
		PostRecordingWebView web = Shadow.extract(view(R.id.WebView_wangdianye));
		// the page gets the app's script interface, so it comes over https only
		assertTrue(web.postedUrl.startsWith("https://mob.example/"));
		// The body pairs area_id at the chosen index with the name percent-encoded as UTF-8. The
		// name's "&" becomes %26, so it cannot split the form.
		assertEquals("area_id=" + ConstantUtils.area_id[1] + "&epName=%E4%BA%BA%E6%B0%91%E8%B7%AF%261%E5%8F%B7",
				new String(web.postedData, StandardCharsets.US_ASCII));
		assertTrue(web.getWebViewClient() instanceof MyWebViewClient);

		// The page's own back button returns to the finder, and system back then returns to the
		// recharge screen.
		click(R.id.Button_back_wangdianye);
		assertTrue(current() instanceof WangDianChaZhaoDiZhiYeActivity);
		back();
		assertTrue(current() instanceof ShouJiChongZhiActivity);
	}
}
