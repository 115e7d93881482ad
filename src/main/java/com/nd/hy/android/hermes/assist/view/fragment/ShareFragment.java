/*
 * Shows a bottom sheet that shares one prepared link through ShareSDK to a platform picked from a
 * grid. initViews looks up the views, builds shareParams from the arguments or from ShareDefaults,
 * and then attaches the listeners, in that order because the adapter and listeners need the views.
 * A grid click checks the network, maps the position to a platform and dismisses the sheet. QQ,
 * QZone, Sina Weibo and SMS get their own ShareParams derived from shareParams, while the
 * remaining positions share shareParams as it is. The PlatformActionListener given to
 * setActionListener is handed to the platform to receive the share result.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.assist.model.ShareModel;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.adapter.ShareAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ShareFragment extends AssistDialogFragment implements View.OnClickListener {

    public static final String TAG = ShareFragment.class.getSimpleName();
    TextView cancelView;
    GridView gridView;
    LinearLayout rootLayout;
    /**
     * Built by setShareContent. Every per-platform method reads its title, text, URL or image, so
     * it must be set before any grid click.
     */
    private Platform.ShareParams shareParams;

    private PlatformActionListener actionListener;

    public ShareFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the Bottom_dialog style and lets the back key or an outside touch cancel the sheet.
        setStyle(STYLE_NORMAL, R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViews();
        // Needs gridView from findViews, because it sets the grid adapter.
        setupShareContent(getArguments());
        bindListeners();
    }

    private void findViews() {
        cancelView = (TextView) findView(R.id.tv_recommend_share_cancle);
        gridView = (GridView) findView(R.id.gv_recommend_share);
        rootLayout = (LinearLayout) findView(R.id.ll_share_root);

    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        private GridItemClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Position 5 is SMS (ShortMessage), the only choice allowed while offline. In either
         * branch the sheet is dismissed afterwards. For example, tapping position 0 while offline
         * shows the network message and shares nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // 短信分享不需要网络
            if (!AssistUtils.isNetworkAvailable((Context) getActivity()) && position != 5) {
                showMessage(getResources().getString(R.string.please_check_your_network));
            } else {
                shareTo(position);
            }
            ShareFragment.this.dismiss();
        }
    }

    /**
     * With any arguments bundle, even one without share_url, the title and text come from string
     * resources and the URL comes from share_url, which is null if absent. With no bundle, all
     * four values come from ShareDefaults. The image URL is ShareDefaults.SHARE_IMAGE_URL in both
     * cases.
     */
    private void setupShareContent(Bundle arguments) {
        ShareAdapter shareAdapter = new ShareAdapter(getActivity());
        gridView.setAdapter(shareAdapter);
        final String title, text, url, imagePath;
        if (arguments != null) {
            title = getString(R.string.beikao_download);
            url = arguments.getString("share_url");
            imagePath = ShareDefaults.SHARE_IMAGE_URL;
            text = getString(R.string.beikao_share_content);
        } else {
            title = ShareDefaults.SHARE_TITLE;
            url = ShareDefaults.SHARE_URL;
            imagePath =ShareDefaults.SHARE_IMAGE_URL;
            text = ShareDefaults.SHARE_TEXT;
        }

        setShareContent(new ShareModel(title, text, url, imagePath));
    }

    @Override
    protected int getAnimationStyle(){
        return R.style.DialogAnimFromBottom;
    }

    /**
     * Both the cancel text and the root layout close the sheet; the grid has its own item
     * listener.
     */
    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Read at share time, so it can be set any time before a grid item is clicked.
     */
    public void setActionListener(PlatformActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 选项分享
     */
    private void shareTo(int position) {
        // Positions 2 to 5 have their own builders. Any other position looks up its platform by
        // name through getPlatformName, which gives Wechat for 0 and WechatMoments for 1, and
        // shares shareParams unchanged.
        if (position == 2) {
            shareToQQ();
        } else if(position == 3) {
            shareToQZone();
        } else if (position == 5) {
            shareBySms();
        } else if (position == 4) {
            shareToSinaWeibo();
        } else {
            String platformName = getPlatformName(position);
            Platform plat = ShareSDK.getPlatform(getActivity(), platformName);
            // If the client app is not installed, only a message is shown.
            if (!plat.isClientValid()) {
                showMessage(getString(R.string.not_install_app));
            } else {
                // The listener is attached only when one has been set.
                if (actionListener != null) {
                    plat.setPlatformActionListener(actionListener);
                }
                plat.share(shareParams);
            }
        }
    }

    private void shareToSinaWeibo() {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        // This share has no separate URL field, so the link is appended to the text with no
        // separator. Text T and URL U become "TU".
        sp.setText(shareParams.getText() + shareParams.getUrl());
        sp.setImageUrl(shareParams.getImageUrl());
        Platform plat = ShareSDK.getPlatform(getActivity(), "SinaWeibo");
        if (!plat.isClientValid()) {
            showMessage(getString(R.string.not_install_app));
        } else {
            plat.setPlatformActionListener(actionListener);
            plat.share(sp);
        }
    }

    public void setShareContent(ShareModel shareModel) {
        if (shareModel != null) {
            // Each call builds a fresh params object, and a null model leaves the previous
            // shareParams in place. Of the two setShareType calls, the object keeps SHARE_WEBPAGE,
            // the value set last.
            Platform.ShareParams p = new Platform.ShareParams();
            p.setShareType(Platform.SHARE_TEXT);
            p.setShareType(Platform.SHARE_WEBPAGE);
            p.setTitle(shareModel.getTitle());
            p.setText(shareModel.getText());
            p.setUrl(shareModel.getUrl());
            p.setImageUrl(shareModel.getImageUrl());
            shareParams = p;
        }
    }

    /**
     * 分享标识
     */
    private String getPlatformName(int value) {
        // Maps a grid position to a ShareSDK platform name. Positions outside 0 to 5 keep the
        // initial value.
        String name = "";
        switch (value) {
            case 0:
                name = "Wechat";
                break;
            case 1:
                name = "WechatMoments";
                break;
            case 2:
                name = "QQ";
                break;
            case 3:
                name = "QZone";
                break;
            case 4:
                name = "SinaWeibo";
                break;
            case 5:
                name = "ShortMessage";
                break;
            default:
                break;
        }
        return name;
    }


    /**
     * QZone分享
     */
    private void shareToQZone() {
        // QZone takes the link as both title URL and site URL, with the share title as the site
        // name; the comment text is fixed.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform plat = ShareSDK.getPlatform(getActivity(), "QZone");
        if (!plat.isClientValid()) {
            showMessage(getString(R.string.not_install_app));
        } else {
            plat.setPlatformActionListener(actionListener);
            plat.share(sp);
        }
    }

    /**
     * QQ分享
     */
    private void shareToQQ() {
        // Sets the same fields as the QZone share but sends them to the QQ platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("我对此分享内容的评论");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());
        Platform plat = ShareSDK.getPlatform(getActivity(), "QQ");
        if (!plat.isClientValid()) {
            showMessage(getString(R.string.not_install_app));
        } else {
            plat.setPlatformActionListener(actionListener);
            plat.share(sp);
        }
    }

    /**
     * 短信分享
     */
    private void shareBySms() {
        // The SMS body joins the text and the URL, and the recipient address is left empty. This
        // is the one position the grid click allows without a network.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setAddress("");
        sp.setText(shareParams.getText() + shareParams.getUrl());
        Platform plat = ShareSDK.getPlatform(getActivity(), "ShortMessage");
        plat.setPlatformActionListener(actionListener);
        plat.share(sp);
    }

}
