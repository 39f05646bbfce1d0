/*
 * Lists every message held in the local message table, in the order queryAll returns them, and
 * marks each one as read along the way. getData copies each stored row's title, content and date
 * into a MsgModel for the adapter, then writes isRead = 1 back to that row. uploadUserAction posts
 * the account name, page, action and extra through AppCommonService, passing the guest name as the
 * default when it looks up the stored user name.
 */
package com.vellelin.snail.aflower.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.adp.module.database.DaoUtilsStore;
import com.vellelin.snail.adp.module.database.model.AFlowerMsg;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.MsgAdapter;
import com.vellelin.snail.aflower.model.MsgModel;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNoticeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private MsgAdapter mAdapter;
    /**
     * Shared with MsgAdapter. getData appends to this list and then notifies the adapter.
     */
    private List<MsgModel> dataList = new ArrayList<>();
    private SpinKitView spinKitView;


    @Override
    protected void initView() {
        ImageButton imgButton = findViewById(R.id.msg_notice_back);
        imgButton.setOnClickListener(view -> finish());

        spinKitView = findViewById(R.id.spin_kit);

        mRecyclerView = findViewById(R.id.user_msg_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MsgAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scheduleLayoutAnimation();
        getData();
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService service = new AppCommonService(this);
        Map<String, Object> map = new HashMap<>();
        map.put("account", LocalSpUtil.getUserName("阿花游客"));
        map.put("pageName", pageName);
        map.put("action", action);
        map.put("extra", extra);
        service.uploadUserAction(map);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_msg_notice;
    }

    private void getData() {
        spinKitView.setVisibility(View.VISIBLE);
        List<AFlowerMsg> lists = DaoUtilsStore.getInstance().getMsgCommonDaoUtils().queryAll();
        // A null or empty result hides the spinner and leaves the list empty; no rows are updated.
        if (lists == null || lists.size() == 0) {
            spinKitView.setVisibility(View.GONE);
            return;
        }

        for (AFlowerMsg msg : lists) {
            MsgModel msgModel = new MsgModel(msg.getTitle(), msg.getContent(), msg.getDt());
            dataList.add(msgModel);
            // Each row is marked read and saved as soon as it is copied into the list, so opening
            // this screen once marks every stored message as read.
            msg.setIsRead(1);
            DaoUtilsStore.getInstance().getMsgCommonDaoUtils().update(msg);
        }
        spinKitView.setVisibility(View.GONE);
        // The adapter is refreshed once, after the whole loop, not once per item.
        mAdapter.notifyDataSetChanged();
    }
}
