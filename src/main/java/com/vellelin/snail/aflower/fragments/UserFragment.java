/*
 * Shows the user's name, coin balance and unread message count, and opens one screen per tapped
 * entry. onCreateView keeps the three text views and wires each id in ENTRIES to its activity.
 * showUserInfo fills the texts from local preferences and the message table. Bus events are
 * received only between onStart and onStop.
 */
package com.vellelin.snail.aflower.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.vellelin.snail.adp.base.BaseFragment;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.activity.FeedBackActivity;
import com.vellelin.snail.aflower.activity.FetchGoldCoinActivity;
import com.vellelin.snail.aflower.activity.ModifyNickActivity;
import com.vellelin.snail.aflower.activity.MsgNoticeActivity;
import com.vellelin.snail.aflower.activity.PrivacyPolicyActivity;
import com.vellelin.snail.aflower.activity.UserDealActivity;
import com.vellelin.snail.aflower.module.autoscan.event.BusEvent;
import com.vellelin.snail.aflower.module.autoscan.event.BusManager;
import com.vellelin.snail.aflower.push.PushHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * User tab: name, coins and unread messages, and the entries to the user's screens.
 */
public class UserFragment extends BaseFragment {

    /**
     * Keys are view ids in fragment_user; each must exist in that layout, because the lookup
     * result is dereferenced without a null check.
     */
    private static final Map<Integer, Class<?>> ENTRIES = new HashMap<>();

    static {
        ENTRIES.put(R.id.user_modify_nick, ModifyNickActivity.class);
        ENTRIES.put(R.id.user_msg_notice, MsgNoticeActivity.class);
        ENTRIES.put(R.id.user_fetch_coin, FetchGoldCoinActivity.class);
        ENTRIES.put(R.id.user_feedback, FeedBackActivity.class);
        ENTRIES.put(R.id.user_privacy, PrivacyPolicyActivity.class);
        ENTRIES.put(R.id.user_deal, UserDealActivity.class);
    }

    /**
     * Set in onCreateView and read by showUserInfo, which runs from onStart or from bus events
     * received after registering there.
     */
    private TextView tvName;
    private TextView tvCoin;
    private TextView tvMsgNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        tvName = view.findViewById(R.id.user_name);
        tvCoin = view.findViewById(R.id.user_coin_num);
        tvMsgNum = view.findViewById(R.id.user_msg_num);
        for (Map.Entry<Integer, Class<?>> entry : ENTRIES.entrySet()) {
            // The lambda captures this iteration's entry, so each listener opens the activity of
            // its own id.
            view.findViewById(entry.getKey()).setOnClickListener(v ->
                    startActivity(new Intent(getContext(), entry.getValue())));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        // Refreshing on each start also picks up changes made in screens opened from here.
        BusManager.getBus().register(this);
        showUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        BusManager.getBus().unregister(this);
    }

    /**
     * 192: the device registration stored the user; NEW_MESSAGE: a push message was stored.
     */
    @Subscribe
    public void onBusEvent(BusEvent<?> event) {
        if (event.getCode() == 192 || event.getCode() == PushHandler.NEW_MESSAGE) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        String nickName = LocalSpUtil.getNickName();
        // A non-empty nickname wins; an empty or null one falls back to LocalSpUtil.getUserName,
        // passed a fixed literal.
        tvName.setText(TextUtils.isEmpty(nickName) ? LocalSpUtil.getUserName("阿花游客") : nickName);
        tvCoin.setText("花币: " + LocalSpUtil.getGoldCoin());
        int unread = 0;
        // Counts over every stored message on each refresh: with five messages of which two have
        // isRead 0, the text ends in 2.
        for (AFlowerMsg msg : DaoUtilsStore.getInstance().getMsgCommonDaoUtils().queryAll()) {
            if (msg.getIsRead() == 0) {
                unread++;
            }
        }
        tvMsgNum.setText("未读消息: " + unread);
    }
}
