/*
 * Exercises the vendor push integrations inside Robolectric. It checks the manifest registration
 * of the Xiaomi receiver and the Huawei service. Messages are delivered through the Xiaomi
 * receiver, the Huawei service and the Huawei and OPPO click activities, and must be stored,
 * counted as unread on MainActivity and listed on the notice screen. A click must route through
 * WelcomeActivity to the user tab. The last test checks brand detection in PushUtils and that
 * PushManager.init stores a registration id equal to the one PushUtils reports.
 */
package com.vellelin.snail.aflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.push.RemoteMessage;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.aflower.activity.MainActivity;
import com.vellelin.snail.aflower.activity.MsgNoticeActivity;
import com.vellelin.snail.aflower.activity.WelcomeActivity;
import com.vellelin.snail.aflower.push.PushManager;
import com.vellelin.snail.aflower.push.PushUtils;
import com.vellelin.snail.aflower.push.huawei.HWPushActivity;
import com.vellelin.snail.aflower.push.huawei.HWPushService;
import com.vellelin.snail.aflower.push.mi.MiPushReceiver;
import com.vellelin.snail.aflower.push.oppo.OppoPushActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

public class PushTest extends AppTestBase {

    /**
     * Builds a Xiaomi message whose content is derived from the title, so "小米消息" gets the content
     * "小米消息的内容"; only title and content are set.
     */
    private static MiPushMessage miMessage(String title) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle(title);
        message.setContent(title + "的内容");
        return message;
    }

    @Test
    public void messagesFromEachVendorAreStoredCountedListedAndRead() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        // Each of the three Xiaomi broadcast actions must resolve, within this package, to
        // MiPushReceiver as the first match; queryBroadcastReceivers reads the manifest, so a
        // missing receiver entry or intent filter fails here.
        for (String action : new String[]{"com.xiaomi.mipush.RECEIVE_MESSAGE", "com.xiaomi.mipush.MESSAGE_ARRIVED",
                "com.xiaomi.mipush.ERROR"}) {
            assertEquals(MiPushReceiver.class.getName(), packages.queryBroadcastReceivers(
                    new Intent(action).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        }
        // Likewise, the Huawei messaging event action must resolve to HWPushService as the first
        // service.
        assertEquals(HWPushService.class.getName(), packages.queryIntentServices(new Intent(
                "com.huawei.push.action.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0).serviceInfo.name);
        // MainActivity is started before any message arrives, so the unread count is later
        // observed changing on a screen that was already showing.
        MainActivity main = start(MainActivity.class);
        // Four messages enter by four paths: the Xiaomi arrival callback, the Huawei service
        // callback, the Huawei click activity and the OPPO click activity, each receiving title
        // and content in its own form.
        new MiPushReceiver().onNotificationMessageArrived(app, miMessage("小米消息"));
        new HWPushService().onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("华为消息", "内容")));
        Robolectric.buildActivity(HWPushActivity.class, new Intent(app, HWPushActivity.class)
                .putExtra("title", "华为点击").putExtra("content", "内容")).setup();
        Activity oppo = Robolectric.buildActivity(OppoPushActivity.class, new Intent(app, OppoPushActivity.class)
                .putExtra("title", "OPPO消息").putExtra("content", "内容")).setup().get();
        // Besides taking the message, the OPPO activity must forward to WelcomeActivity carrying
        // push_action "new_msg", the extra that MainScreenTest shows selecting the user tab.
        Intent opened = shadowOf(oppo).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("new_msg", opened.getStringExtra("push_action"));
        // One unread message per path gives 4; polling covers the asynchronous store and the
        // screen refresh.
        waitFor(() -> texts(main).contains("未读消息: 4"));

        // The notice list must hold all four messages as "title\ncontent" rows, and after it
        // opens, the test expects every stored message row to have isRead equal to 1.
        Activity notices = start(MsgNoticeActivity.class);
        assertEquals(4, ((RecyclerView) notices.findViewById(R.id.user_msg_rv)).getAdapter().getItemCount());
        assertTrue(texts(notices).contains("OPPO消息\n内容"));
        for (AFlowerMsg msg : DaoUtilsStore.getInstance().getMsgCommonDaoUtils().queryAll()) {
            assertEquals(1, msg.getIsRead());
        }
    }

    @Test
    public void clickingAMessageOpensTheAppOnTheUserTab() {
        // Sets the privacy-read flag first; the whole click flow below runs with it set.
        LocalSpUtil.setPrivacyRead(true);
        // A clicked Xiaomi notification is expected to start WelcomeActivity, which startNext then
        // builds.
        new MiPushReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), miMessage("小米消息"));
        Activity welcome = startNext();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        // Skipping the welcome screen leads to MainActivity, which the test expects on pager item
        // 1, the user tab.
        click(welcome, "跳过");
        Activity main = startNext();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager_content)).getCurrentItem());
    }

    @Test
    public void pushStartsTheSdkTheDeviceBrandNames() {
        // ShadowBuild sets the manufacturer and brand that Build reports. A Xiaomi/Redmi device
        // must count as MIUI and as none of the other three. A HUAWEI/HONOR device must count as
        // EMUI and not as MIUI.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        assertTrue(PushUtils.isMiui());
        assertFalse(PushUtils.isEmui() || PushUtils.isVivo() || PushUtils.isOppo());
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HONOR");
        assertTrue(PushUtils.isEmui());
        assertFalse(PushUtils.isMiui());

        // isInited is a static field of PushManager; it is reset by reflection before init so that
        // a value left set earlier in the same process does not carry into this call.
        ReflectionHelpers.setStaticField(PushManager.class, "isInited", false);
        PushManager.init(RuntimeEnvironment.getApplication());
        // Registration completes asynchronously, so the test polls until a push id has been
        // stored, then requires it to equal the id PushUtils reads for the app.
        waitFor(() -> !LocalSpUtil.getMsgPushId().isEmpty());
        assertEquals(LocalSpUtil.getMsgPushId(), PushUtils.getRegId(RuntimeEnvironment.getApplication()));
    }
}
