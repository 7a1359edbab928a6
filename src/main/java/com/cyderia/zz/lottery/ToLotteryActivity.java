/*
 * Runs a shake-to-draw lottery screen for one loan: the accelerometer triggers a draw request, the
 * spinning wheel view shows the outcome and a counter shows the draws left. Startup reads the loan
 * from the intent, asks the server for the user's draw count, and fills the wheel from the loan's
 * rate list, fetching full loan detail first if that list is absent. A shake sends the draw
 * request and spins the wheel; the draw response sets the final wheel positions and, four seconds
 * later, refreshes the counter and shows a win or lose toast. The isquerty flag is shared by all
 * these paths and blocks new shakes until data has loaded and while a draw is pending.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetUserPrizeNumRequestMessage;
import com.cyderia.zz.message.http.GetUserPrizeNumResponseMessage;
import com.cyderia.zz.message.http.LoanDetailHttpRequestMessage;
import com.cyderia.zz.message.http.LoanDetailHttpResponseMessage;
import com.cyderia.zz.message.http.LotteryToShakeHttpRequestMessage;
import com.cyderia.zz.message.http.LotteryToShakeHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpToMainTabAMessage;
import com.cyderia.zz.message.jump.JumpToPrizeListMessage;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

/**
 * @ClassName: ToLotteryActivity
 * @Description: 摇奖
 */
public class ToLotteryActivity extends BaseSimpleActivity implements SensorEventListener, View.OnClickListener {
    /**
     * Listens only between onResume and onPause, so shakes are detected only while the screen is
     * in the foreground.
     */
    private SensorManager sensorManager;
    private MediaPlayer mp;
    /**
     * Wheel view: gets its labels through setDatas, starts spinning through doMix and is stopped
     * on the positions from setResult through finalGo.
     */
    private Shakewhell shakewhell;
    private LoanDetail mLoanDetail;
    private TextView tlv_num;
    private CheckBox all_lorry;
    /**
     * Wheel labels as numeric strings; setResult indexes into this list and needs it non-empty.
     */
    private ArrayList<String> rateList;
    private Random random;
    private Vibrator vibrator;
    /**
     * Draws left: set from the prize-count response, then from each draw response's haveCount;
     * shakes are ignored while it is zero or less.
     */
    private int prizeNum = 0;
    /**
     * Runs the delayed steps; onDestroy removes every pending callback, so none of them runs after
     * the activity is gone.
     */
    Handler hander = new Handler();
    private final IListener<LotteryToShakeHttpResponseMessage> responseListener = new IListener<LotteryToShakeHttpResponseMessage>() {
        public void onEventMainThread(final LotteryToShakeHttpResponseMessage msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(final LotteryToShakeHttpResponseMessage msg) {
            responsed(msg);
        }

        private void responsed(final LotteryToShakeHttpResponseMessage msg) {
            if (null == msg) {
                ViewUtil.showToast(ToLotteryActivity.this, R.string.local_unknown);
            } else if (msg.isRequestSuccess()) {
                prizeNum = msg.getHaveCount();
                // The third argument is the win flag only when the all-lottery box is checked,
                // otherwise false.
                shakewhell.finalGo(setResult(msg.getAddLotteryRate(), msg.isLottery(), all_lorry.isChecked()?msg.isLottery():false));
                // The wait lets the wheel settle before the result is shown; isquerty stays true
                // until doStop runs, so shakes during these four seconds are ignored.
                hander.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doStop();
                        if (msg.isLottery()) {
                            // Starts the success clip, which releases the shake-sound player
                            // first.
                            playSucess();
                            ViewUtil.showToast(ToLotteryActivity.this, getResources().getString(R.string.zhongjiang_hint_ok));
                        } else {
                            ViewUtil.showToast(ToLotteryActivity.this, getResources().getString(R.string.zhongjiang_hint_fail));
                        }
                    }
                }, 4000);

            } else {
                // On a failed request the wheel stops on random positions, because setResult takes
                // its random branch, and shaking is unlocked at once while prizeNum keeps its old
                // value.
                shakewhell.finalGo(setResult("", false, false));
                doStop();
                ViewUtil.showToast(ToLotteryActivity.this, msg.getErrorMessage());
            }
        }
    };
    /**
     * True while shakes must be ignored: set in onCreate and cleared by doInit once the wheel has
     * data, set again in doLoarry and cleared by doStop.
     */
    private boolean isquerty = false;
    private final IListener<LoanDetailHttpResponseMessage> loanInfoResponseListener = new IListener<LoanDetailHttpResponseMessage>() {
        public void onEventMainThread(final LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
            onMessage(loanInfoHttpResponseMessage);
        }

        @Override
        public void onMessage(final LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
            loanInfoResponsed(loanInfoHttpResponseMessage);
        }
    };
    private final IListener<GetUserPrizeNumResponseMessage> getUserPrizeNumIListener = new IListener<GetUserPrizeNumResponseMessage>() {
        public void onEventMainThread(final GetUserPrizeNumResponseMessage getUserPrizeNumILisResponse) {
            onMessage(getUserPrizeNumILisResponse);
        }

        @Override
        public void onMessage(final GetUserPrizeNumResponseMessage getUserPrizeNumILisResponse) {
            if (getUserPrizeNumILisResponse.isRequestSuccess()) {
                try {
                    // A response without a "prizeNum" key throws JSONException, which closes the
                    // dialog and shows a network error toast.
                    prizeNum = getUserPrizeNumILisResponse.getCdJSONObject().getInt("prizeNum");
                    rateList = mLoanDetail.getRateList();
                    if (rateList == null) {
                        // The loan lacks wheel labels, so full loan detail is requested;
                        // loanInfoResponsed then closes the dialog and calls doInit.
                        MessageCenter.getInstance().sendMessage(new LoanDetailHttpRequestMessage(mLoanDetail.getLoanId()));
                    } else {
                        // Init and closing the dialog are posted on the handler, so onDestroy
                        // discards them if the activity closes within 200 ms.
                        hander.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                doInit();
                                getDialog().cancel();
                            }
                        }, 200);
                    }
                } catch (final JSONException e) {
                    getDialog().cancel();
                    ViewUtil.showToast(ToLotteryActivity.this, "网络开小差，请稍后再试！");
                }
            } else {
                getDialog().cancel();
                ViewUtil.showToast(ToLotteryActivity.this, getUserPrizeNumILisResponse.getErrorMessage());
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; without it the listener would keep receiving
        // events while paused.
        sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
    }

    @Override
    protected void regListener() {
        super.regListener();
        // These three listeners must match the three removed in unRegListener.
        MessageCenter.getInstance().registListener(this.responseListener);
        MessageCenter.getInstance().registListener(this.loanInfoResponseListener);
        MessageCenter.getInstance().registListener(this.getUserPrizeNumIListener);
    }

    @Override
    protected void unRegListener() {
        super.unRegListener();
        MessageCenter.getInstance().unRegistListener(this.responseListener);
        MessageCenter.getInstance().unRegistListener(this.loanInfoResponseListener);
        MessageCenter.getInstance().unRegistListener(this.getUserPrizeNumIListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the main tab through a jump message before finishing.
        final JumpToMainTabAMessage msg = new JumpToMainTabAMessage(this, true, true);
        MessageCenter.getInstance().sendMessage(msg);
        this.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_lorry_view);
        // Set before any data arrives, so a shake during loading cannot start a draw with an empty
        // wheel.
        isquerty = true;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initView();
        // Runs after initView because the asynchronous responses it starts write to shakewhell and
        // tlv_num.
        getData(savedInstanceState);
    }

    /**
     * Reached from either startup path: directly from the prize-count response, or after loan
     * detail arrives.
     */
    void doInit() {
        tlv_num.setText(prizeNum + "");
        shakewhell.setDatas(rateList);
        isquerty = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mp is null if no sound was ever played; the resulting NullPointerException is caught
        // below.
        hander.removeCallbacksAndMessages(null);
        try {
            mp.release();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void doLoarry() {
        // The request carries "1" when the all-lottery box is checked and "0" otherwise.
        final int i = all_lorry.isChecked() ? 1 : 0;
        final LotteryToShakeHttpRequestMessage request = new LotteryToShakeHttpRequestMessage(mLoanDetail.loanId, String.valueOf(i));
        MessageCenter.getInstance().sendMessage(request);
        isquerty = true;
        doMix();
    }

    /**
     * Builds the three wheel positions. On a win all three are the matching rate's index plus one.
     * For example, rateList ["8","9","10"] with rate "9.0" gives {2,2,2}, because values are
     * compared as doubles. A win with no matching or unparsable rate yields {0,0,0}. Otherwise
     * positions are random in 0..size-1, and r3 is moved next to r1 when r1 equals r2, so the
     * three never all match unless the list has one entry. rateList must be non-empty here,
     * because nextInt(0) throws.
     */
    int[] setResult(String rate, boolean isLorry, boolean isAllLorry) {
        int[] result = new int[3];
        if (isAllLorry) {
            result = new int[3];
        }
        if (isLorry) {
            for (int i = 0; i < rateList.size(); i++) {
                LogUtil.d("中将列表", rateList.toString());
                LogUtil.d("中将lv", rate);
                try {
                    // The loop keeps the last matching index, and any later unparsable entry
                    // resets the result to zeros; for example, rate "abc" throws on every entry
                    // and gives {0,0,0}.
                    if (Double.parseDouble(rate) == Double.parseDouble(rateList.get(i))) {
                        result = new int[]{i + 1, i + 1, i + 1};
                    }
                } catch (final NumberFormatException e) {
                    result = new int[3];
                }
            }
        } else {
            final int r1 = random.nextInt(rateList.size());
            final int r2 = random.nextInt(rateList.size());
            int r3 = random.nextInt(rateList.size());
            if (r1 == r2 && rateList.size() > 1) {
                // For a list of 3, r1=r2=2 gives r3=1 and r1=r2=0 gives r3=1.
                if (r1 + 1 > rateList.size() - 1) {
                    r3 = r1 - 1;
                } else {
                    r3 = r1 + 1;
                }
            }
            result = new int[]{r1, r2, r3};
        }
        return result;
    }

    void getData(final Bundle savedInstanceState) {
        if (null != getIntent()) {
            // The loan comes from the "mLoanDetail" intent extra, with the saved state bundle as
            // the fallback.
            mLoanDetail = (LoanDetail) getIntent().getSerializableExtra("mLoanDetail");
        } else {
            mLoanDetail = (LoanDetail) savedInstanceState.getSerializable("mLoanDetail");
        }
        // The dialog stays up until the prize-count or loan-detail response cancels it.
        getDialog().show();
        MessageCenter.getInstance().sendMessage(new GetUserPrizeNumRequestMessage(mLoanDetail.loanId));

    }

    /**
     * Each call releases the previous MediaPlayer, then creates a new one and stores it in mp.
     */
    protected void playSound() {
        try {
            if (mp != null) {
                mp.release();
            }
            mp = new MediaPlayer();
            mp.reset();
            final AssetFileDescriptor fd = getAssets().openFd("shake.wav");
            try {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                // Closing the descriptor in finally keeps it from being left open when
                // setDataSource throws.
                fd.close();
            }
            mp.prepare();
            mp.start();
        } catch (final IllegalStateException e) {
            e.printStackTrace();

        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same release-and-recreate steps as playSound, but with the success clip.
     */
    protected void playSucess() {
        try {
            if (mp != null) {
                mp.release();
            }
            mp = new MediaPlayer();
            mp.reset();
            final AssetFileDescriptor fd = getAssets().openFd("sucess.mp3");
            try {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
            mp.prepare();
            mp.start();
        } catch (final IllegalStateException e) {
            e.printStackTrace();

        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delivery rate decides how often onSensorChanged checks the threshold.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void initView() {
        random = new Random();
        shakewhell = (Shakewhell) findViewById(R.id.shakewhell);
        tlv_num = (TextView) findViewById(R.id.tlv_num);
        all_lorry = (CheckBox) findViewById(R.id.all_lorry);
        findViewById(R.id.to_lorry_list).setOnClickListener(this);
        findViewById(R.id.to_home).setOnClickListener(this);
    }

    public void doMix() {
        playSound();
        // Sound and spin start together, before any server reply, so the wheel is already spinning
        // when finalGo arrives.
        shakewhell.doMix();
    }

    void doStop() {
        // Also used as the unlock step after a failed draw.
        tlv_num.setText(prizeNum + "");
        isquerty = false;
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final int sensorType = event.sensor.getType();
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        final float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // The threshold is 17 m/s² on any axis; gravity alone gives about 9.8 m/s², so a
            // device held still does not trigger a draw.
            if (Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math.abs(values[2]) > 17) {
                if (prizeNum > 0 && !isquerty) {
                    // A 20 ms buzz confirms that the shake was accepted.
                    vibrator.vibrate(20);
                    doLoarry();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.to_lorry_list:
                // The prize list opens through a jump message with this loan's id, while the home
                // button below starts MainTabActivity directly; both close this screen.
                MessageCenter.getInstance().sendMessage(new JumpToPrizeListMessage(this, mLoanDetail.loanId));
                finish();
                break;
            case R.id.to_home:
                startActivity(new Intent(this, MainTabActivity.class));
                finish();
                break;

            default:
                break;
        }

    }

    private void loanInfoResponsed(final LoanDetailHttpResponseMessage msg) {
        // The dialog is closed first, whatever the outcome.
        getDialog().cancel();
        if (null == msg) {
            ViewUtil.showToast(ToLotteryActivity.this, R.string.local_unknown);
            finish();
        } else if (msg.isRequestSuccess()) {
            // A success with no loan detail skips doInit, so isquerty stays true and shaking
            // remains blocked.
            if (null != msg.getLoanDetail()) {
                mLoanDetail = msg.getLoanDetail();
                rateList = mLoanDetail.getRateList();
                doInit();
            }
        } else {
            ViewUtil.showToast(ToLotteryActivity.this, msg.getErrorMessage());
            // Failure or a null message closes the screen, because the wheel has no labels to
            // show.
            finish();
        }
    }
}
