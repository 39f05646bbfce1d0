/*
 * Simulates lottery picks. BallViewLayout reports each drawn ball through onBallFinishSelected:
 * red balls are collected into joiner, and a blue ball closes one ticket. Each finished ticket is
 * appended to dataList, the list LotteryAdapter shows, and the action is reported to the server
 * through AppCommonService.
 */
package com.vellelin.snail.aflower.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellelin.snail.adp.base.BaseActivity;
import com.vellelin.snail.adp.module.LocalSpUtil;
import com.vellelin.snail.aflower.R;
import com.vellelin.snail.aflower.adapter.LotteryAdapter;
import com.vellelin.snail.aflower.model.LotteryItem;
import com.vellelin.snail.aflower.service.AppCommonService;
import com.vellelin.snail.aflower.widget.BallViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class LotteryNumActivity extends BaseActivity implements BallViewLayout.OnBallSelectedListener {
    private List<LotteryItem> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LotteryAdapter mAdapter;
    private BallViewLayout ballViewLayout;
    /**
     * Holds the red balls of the ticket in progress, separated by three spaces, and is replaced
     * with a fresh joiner once a ticket is finished.
     */
    private StringJoiner joiner = new StringJoiner("   ");

    @Override
    protected void initView() {
        ballViewLayout = findViewById(R.id.lottery_ball_layout);
        ballViewLayout.setListener(this);
        recyclerView = findViewById(R.id.lottery_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new LotteryAdapter(dataList);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lottery_num;
    }

    @Override
    protected void uploadUserAction(String pageName, String action, String extra) {
        AppCommonService service = new AppCommonService(this);
        Map<String, Object> datas = new HashMap<>();
        // Sends the stored user name, or the given fallback when none is stored.
        datas.put("account", LocalSpUtil.getUserName("阿花游客"));
        datas.put("pageName", pageName);
        datas.put("action", action);
        datas.put("extra", extra);
        service.uploadUserAction(datas);
    }

    @Override
    public void onBallFinishSelected(String ballNum, boolean isBlue) {
        LotteryItem item = new LotteryItem();
        if (isBlue) {
            item.setRedBall(joiner.toString());
            item.setBlueBall(ballNum);
            dataList.add(item);
            uploadUserAction("模拟彩票", "摇完一注", "");
            mAdapter.notifyDataSetChanged();
            joiner = new StringJoiner("   ");
        } else {
            joiner.add(ballNum);
        }
    }
}
