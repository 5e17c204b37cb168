/*
 * Shows an employee's subsidy list. onCreate reads the employee number from the intent, opens a
 * progress dialog and starts a worker thread. The thread queries the server, stores the list in
 * data, and posts a message code to mUIHandler. On the main thread the handler either adds one row
 * per entry or shows a toast, and it closes the dialog in every branch. The data field is the
 * state shared between the thread and the handler.
 */
package com.dalritro.incu.wage.sub;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritro.incu.AbsFunctionChildActivity;
import com.dalritro.incu.R;
import com.dalritro.incu.common.json.JSONValidatorException;
import com.dalritro.incu.wage.WageNetProccessor;
import com.dalritro.incu.wage.bean.SubsideInfo;
import com.dalritro.incu.wage.bean.WageCommons;

import java.util.List;

public class WageSubActivity extends AbsFunctionChildActivity {

  private String persion_gh;// 个人工号
  private static final int WHAT_DID_LOAD_DATA = 0;
  private static final int WHAT_DID_LOAD_DATA_ERROR = 1;
  /**
   * Message codes the worker thread posts to mUIHandler. Each code selects one branch of
   * handleMessage.
   */
  private static final int WHAT_DID_DATA_EMPTY = -1;
  private WageNetProccessor wageNetProccessor;
  /**
   * The view keeps its space but is not drawn.
   */
  private final int INVISABLE = View.INVISIBLE;

  // 加载等待对话框
  private ProgressDialog progressDialog;

  private LinearLayout subsidyViewllyout;

  /**
   * Written by the worker thread before it posts WHAT_DID_LOAD_DATA, and read by the handler
   * afterwards.
   */
  private List<SubsideInfo> data;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.wage_subside_info);
    wageNetProccessor = new WageNetProccessor();
    subsidyViewllyout = (LinearLayout) findViewById(R.id.subsideDetailLinearLayout);
    // 第1步，取出职工号
    persion_gh = this.getIntent().getStringExtra(getResources().getString(R.string.wagesubsidegh));

    // 第2步，添加加载对话框，并加载数据
    progressDialog = ProgressDialog.show(WageSubActivity.this, WageSubActivity.this.getString(R.string.wait), WageSubActivity.this.getString(R.string.loaddata), true);
    // Runs after the dialog exists, because the success and empty branches call it without a null
    // check.
    this.loadRemoteData();
  }

  /**
   * 画明细区域详细
   */
  private void initDetailLayout(List<SubsideInfo> data) {
    // 画详细数据布局
    LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A 1-based counter, so the last row equals data.size() and matches the positions WageCommons
    // expects.
    int i = 0;
    for (SubsideInfo subsideInfo : data) {
      i++;
      View view = vi.inflate(R.layout.wage_subside_detail_record, null);
      // Hides the separator line on the last row only.
      if (i == data.size()) {
        view.findViewById(R.id.detail_line).setVisibility(INVISABLE);
      }
      // Mode 0 styles only even positions. With three entries, row 2 gets the plain shape, and
      // rows 1 and 3 keep the layout's own background.
      WageCommons.setBackgroundDrawable(view, i, data.size(), 0, WageSubActivity.this);
      TextView mc = (TextView) view.findViewById(R.id.mc);
      TextView je = (TextView) view.findViewById(R.id.je);
      TextView date = (TextView) view.findViewById(R.id.date);
      mc.setText(subsideInfo.getMc());
      je.setText(getRMBPfix(subsideInfo.getJe()));
      date.setText(subsideInfo.getDate());
      subsidyViewllyout.addView(view);
    }
  }

  private String getRMBPfix(Object oldStr) {
    // An amount of 12.5 gives "¥12.5元". A null amount prints as "null".
    return "\u00A5" + oldStr + "元";
  }


  private void loadRemoteData() {
    // The network call runs off the main thread. mUIHandler was created with the activity on the
    // main thread, so the results are handled there.
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          data = wageNetProccessor.querySubsideData(persion_gh);
          // getSubData returns null when the response is not a JSON array. Both the null case and
          // an empty list lead to the empty-data toast.
          if (data == null || data.size() == 0) {
            Message msg = mUIHandler.obtainMessage(WHAT_DID_DATA_EMPTY);
            msg.sendToTarget();
            return;
          }
        } catch (JSONValidatorException e) {
          Log.e("个人补贴加载数据失败", e.getMessage());
          Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA_ERROR);
          msg.sendToTarget();
          return;
        }

        // Reached only with a non-empty list, so initDetailLayout always gets rows to draw.
        Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA, null);
        msg.sendToTarget();
      }
    });

    thread.start();
  }

  private Handler mUIHandler = new Handler() {
    @Override
    @SuppressLint("ParserError")
    public void handleMessage(android.os.Message msg) {
      switch (msg.what) {
        case WHAT_DID_LOAD_DATA:
          initDetailLayout(data);
          progressDialog.cancel();
          progressDialog.dismiss();
          break;
        case WHAT_DID_LOAD_DATA_ERROR:
          // Only this branch checks the dialog for null before closing it.
          if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
          }
          Toast.makeText(WageSubActivity.this, "网络连接异常，请检查网络设置", Toast.LENGTH_SHORT).show();
          break;
        case WHAT_DID_DATA_EMPTY:
          progressDialog.cancel();
          progressDialog.dismiss();
          Toast.makeText(WageSubActivity.this, "您最近无补贴信息", Toast.LENGTH_SHORT).show();
          break;
      }
    }
  };

  @Override
  protected void onDestroy() {
    // Closes the dialog if the activity ends while loading. The worker thread is not stopped and
    // may still post its message afterwards.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    super.onDestroy();
  }
}
