/*
 * Shows one topic: a header with its banner and description above a two-column grid of pixel
 * pictures, plus an enlarged preview overlay. The topic arrives as a serialized TopicDetailsBean
 * in the intent. bindTopic shows its title and banner, initData starts a TopicDetailsPresenter for
 * its id, and showData fills in the description, background colour and grid when the load returns.
 * A new intent reuses the views already built and reloads for the new topic. EventBus events
 * refresh the grid or mark one item done, and grid taps open the editor or the preview, limited to
 * unlocked items for type 1 topics.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bralatia.recyclerviewrefresh.IRecyclerView;
import com.bralatia.stappsdk.executor.ScreenUtils;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.adapter.BaseRecyclerAdapter;
import com.quaderex.colorpixel.number.adapter.TopicDetailsAdapter;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.bean.ImageAttr;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.event.IntHolder;
import com.quaderex.colorpixel.number.event.StringHolder;
import com.quaderex.colorpixel.number.presenter.DataPresenter;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.TopicDetailsPresenter;
import com.quaderex.colorpixel.number.utils.CustomGridLayoutManager;
import com.quaderex.colorpixel.number.utils.DebugLog;
import com.quaderex.colorpixel.number.utils.ImageLoader;
import com.quaderex.colorpixel.number.views.ShowImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailsActivity extends BaseAppCompatActivity implements DataView, BaseRecyclerAdapter.ItemClickListener{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iRecyclerView)
    IRecyclerView mIRecyclerView;
    @Bind(R.id.cl_root)
    ConstraintLayout clRoot;
    @Bind(R.id.rl_preview_color)
    RelativeLayout rlPreviewColor;
    @Bind(R.id.iv_preview_color)
    ShowImageView ivPreviewColor;

    /**
     * Created once in bindTopic; later intents keep the same adapter and only change its display
     * mode and models.
     */
    private TopicDetailsAdapter adapter;
    /**
     * Two-column grid manager whose scrolling setScrollEnabled switches on and off.
     */
    private CustomGridLayoutManager layoutManager;
    /**
     * Replaced from each intent and then filled in place by showData through copyData.
     */
    private TopicDetailsBean topicBean;
    /**
     * Null until initData first runs, which is why onDestroy checks it.
     */
    private DataPresenter presenter;
    /**
     * The banner and description views live in the recycler's header, not in the activity layout,
     * so they are found on the inflated header view.
     */
    private ImageView bannerView;
    private TextView descView;

    @OnClick({R.id.iv_close, R.id.iv_detail, R.id.iv_share})
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.iv_close) {
            finish();
        } else if (resId == R.id.iv_detail){
            startActivity(new Intent(this, TopicActivity.class));
        } else if (resId == R.id.iv_share){
            // The share description is passed to downloadToCache, and the progress is shown only
            // around that call.
            showProgress();
            ImageLoader.getInstance().downloadToCache(this,topicBean.getShareDesc());
            dismissProgress();
        }
    }

    @Override
    protected void setScrollEnabled(boolean enabled) {
        if (mIRecyclerView != null){
            layoutManager.setScrollEnabled(enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; both onEvent methods run
        // on the main thread.
        EventBus.getDefault().register(this);
        DebugLog.logInfo("TestActivity", "onCreate：TopicDetailsActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        bindTopic(intent,true);
    }

    private void bindTopic(Intent intent,boolean isInit) {
        // The header, layout manager, adapter and preview size are built only for the first
        // intent; onNewIntent passes false to reuse them.
        if (isInit){
            View bannerContainer = LayoutInflater.from(this).inflate(R.layout.view_topic_info, null);
            descView = (TextView) bannerContainer.findViewById(R.id.tv_desc);
            bannerView = (ImageView) bannerContainer.findViewById(R.id.iv_banner);
            mIRecyclerView.addHeaderView(bannerContainer);
            layoutManager = new CustomGridLayoutManager(this, 2);
            ((SimpleItemAnimator)mIRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            mIRecyclerView.setLayoutManager(layoutManager);
            // Pull-to-refresh is off; data is reloaded only through initData.
            mIRecyclerView.setRefreshEnabled(false);

            mIRecyclerView.addOnScrollListener(new TopicDetailsScrollListener(this));

            adapter = new TopicDetailsAdapter(this);
            mIRecyclerView.setIAdapter(adapter);
            adapter.setItemClickListener(this);

            int deviceWidth = ScreenUtils.getScreenWidth(this);
            // The preview is a centred square half the screen width; on a 1080-pixel-wide screen
            // it is 540 by 540.
            int width = deviceWidth/2;
            RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(width,width);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivPreviewColor.setLayoutParams(params);
        }
        topicBean = null;
        // Whatever the intent holds under extra_topic replaces the previous topic, so the next
        // showData fills this new bean.
        topicBean = (TopicDetailsBean) intent.getSerializableExtra("extra_topic");
        // The topic type sets the adapter's display mode; type 1 also limits taps in onItemClick
        // and onItemAttrClick.
        adapter.setDisplayMode(topicBean.getType());
        tvTitle.setText(topicBean.getTitle());
        ImageLoader.getInstance().displayImage(this,topicBean.getBanner(),bannerView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        DebugLog.logInfo("TestActivity", "onDestroy：TopicDetailsActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logInfo("TestActivity", "onNewIntent：TopicDetailsActivity");
        // Reuses the views built for the first intent, then reloads through initData for the new
        // topic id.
        bindTopic(intent,false);
        initData();
    }


    @Override
    protected ShowImageView getPreviewImageView() {
        return ivPreviewColor;
    }

    @Override
    protected View getPreviewLayout() {
        return rlPreviewColor;
    }

    @Override
    protected void initData() {
        // A presenter left from an earlier intent is released before the new one replaces it.
        if (presenter != null){
            presenter.onDestroy();
        }
        // The presenter is keyed by the current topic id, so topicBean must already be set by
        // bindTopic when this runs.
        presenter = new TopicDetailsPresenter(topicBean.getId(), this,this);
        showProgress();
        // Request code 10001; onLoadFinished and onLoadError both remove the progress shown above.
        presenter.loadData(true,10001);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder object) {
        // Only value 6 refreshes the whole grid; other values are ignored, and the null check
        // covers events that arrive before bindTopic has built the adapter.
        if (object.getValue() == 6){
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringHolder object) {
        // The text must be a decimal integer for markDone; Integer.parseInt throws
        // NumberFormatException otherwise.
        String value = object.getText();
        adapter.markDone(Integer.parseInt(value));
    }

    @Override
    public void onLoadFinished() {
        dismissProgress();
    }

    @Override
    public void onSessionExpired() {
        // An expired session shows the base class's prompt.
        showPrompt();
    }

    @Override
    public void onLoadError() {
        dismissProgress();
    }

    @Override
    public void onTouchRelease() {
        // Releasing a touch hides the preview; with isSelected false, the other arguments are not
        // used.
        onPixelSelected(0,0,false,null,null,0);
    }


    @Override
    public void showData(boolean hasMoreData, Object object) {
        // Results other than a TopicDetailsBean are ignored.
        if (object instanceof TopicDetailsBean){
            // The loaded topic is copied into the existing topicBean instead of replacing it, and
            // the fields below are read back from it.
            topicBean.copyData((TopicDetailsBean)object);
            descView.setText(topicBean.getDesc());
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for an unknown colour string.
            clRoot.setBackgroundColor(Color.parseColor(topicBean.getColor()));
            List<DbWorkPixelModel>  pixelModels  =  topicBean.getList();
            for (DbWorkPixelModel model : pixelModels){
                // Every loaded model is set to work type 3 before the adapter gets it; that type
                // is what the editor and the preview receive.
                model.setWorkType(3);
            }
            adapter.setModels(pixelModels);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // For type 1 topics only unlocked positions respond, while for any other type every
        // position does; a null model at the position opens nothing.
        if (topicBean.getType() != 1 || (adapter.isItemUnlocked(position))){
            DbWorkPixelModel dbWorkPixelModel = adapter.getModel(position);
            if (dbWorkPixelModel != null){
                // The editor gets a copy of the topic bean, not the bean this screen keeps using.
                dbWorkPixelModel.setTopicBean(topicBean.copyBean());
                Intent intent = new Intent(this,EditPixelActivity.class);
                intent.putExtra("pixel_message",dbWorkPixelModel);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemAttrClick(View v, int position,ImageAttr attr) {
        // Same gate as onItemClick; the model's id, work type, mini picture URL and width go to
        // the preview.
        if (topicBean.getType() != 1 || (adapter.isItemUnlocked(position))){
            DbWorkPixelModel model = adapter.getModel(position);
            onPixelSelected(model.getPixelsId(),model.getWorkType(),true,model.getPicMiniUrl(),attr,model.getWidth());
        }
    }

    /**
     * With isSelected true, attr must not be null: it is stamped with the pixel id and work type
     * before showImage. With false, the preview is hidden.
     */
    private void onPixelSelected(int pixelsId,int wortType, boolean isSelected, String url, ImageAttr attr,int width) {
        if (isSelected){
            attr.setPixelId(pixelsId);
            attr.setWorkType(wortType);
            showImage(attr,url,width);
        } else {
            hideImage();
        }
    }

}
