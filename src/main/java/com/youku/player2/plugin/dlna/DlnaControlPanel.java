/*
 * Hosts a projection control fragment inside a lazily inflated player layer. The fragment is added
 * to the layer's container when the panel is shown and removed when it is hidden. DlnaPlugin binds
 * itself as the presenter. Two adapters wrap this panel so that fragment and definitions-picker
 * callbacks reach it. Volume and popup calls reach the fragment or popup only while it exists, so
 * they do nothing while the panel is hidden.
 */
package com.youku.player2.plugin.dlna;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.definition.ProjDefinitionsPopup;
import com.yunos.tvhelper.ui.bridge.playerprojctrl.PlayerProjCtrlFragment2;

public class DlnaControlPanel extends LazyInflatedView implements DlnaControllable {
    private FragmentActivity mActivity;
    private PlayerProjCtrlFragment2 mProjCtrlFragment;
    private ProjDefinitionsPopup mDefinitionsPopup;
    private PlayerContext mPlayerContext;

    private DlnaPanel mDlnaPanelPresenter;

    /**
     * A single adapter for the whole panel, handed to each newly created fragment through
     * setPlugin.
     */
    private UiBridgeDef.IPlayerProjPlugin2 mProjPlugin = new ProjPluginAdapter(this);
    private UiBridgeDef.IProjDefinitionsPickerListener mPickerListener = new DefinitionsPickerAdapter(this);

    @Override
    public void setPresenter(BasePresenter presenter) {
        setBoundPresenter((DlnaPanel) presenter);
    }

    public DlnaControlPanel(PlayerContext playerContext, ILMLayerManager<ViewGroup> layerManager, String layerName) {
        // The layout passed here is inflated on demand and must contain the container id that the
        // fragment transactions target.
        super(playerContext.getActivity(), layerManager, layerName, R.layout.dlna_control_panel_container);
        // The support fragment manager needs a FragmentActivity, so any other activity type fails
        // this cast.
        this.mActivity = (FragmentActivity) playerContext.getActivity();
        this.mPlayerContext = playerContext;
    }

    public void setBoundPresenter(DlnaPanel presenter) {
        mDlnaPanelPresenter = presenter;
    }

    @Override
    protected void onInflate(View contentView) {
        setupViews(contentView);
    }

    private void setupViews(View root) {
    }

    @Override
    public void show() {
        super.show();
        updateProjFragment(true);
    }

    @Override
    public void hide() {
        // Before the first inflation there is no view to hide. The fragment branch still runs, and
        // it does nothing while no fragment exists.
        if (isInflated) {
            super.hide();
        }
        updateProjFragment(false);
    }

    /**
     * Passing true creates and attaches a fragment only if none exists, so repeated shows keep the
     * same one. Passing false detaches the fragment and clears the references, so the next show
     * builds a new one.
     */
    private void updateProjFragment(boolean on) {
        if (mActivity == null) {
            return;
        }

        // Fragment transactions are skipped for a finishing activity, or a destroyed one on API 17
        // and above, where isDestroyed exists.
        if (mActivity.isFinishing() ||
            (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {

            return;
        }

        if (on) {
            if (mProjCtrlFragment == null) {
                mProjCtrlFragment = PlayerProjCtrlFragment2.create(false);
                mProjCtrlFragment.setPlugin(mProjPlugin);

                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, instead of throwing IllegalStateException.
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.dlna_control_panel_container, mProjCtrlFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            if (mProjCtrlFragment != null) {
                if (mProjCtrlFragment.stat().haveView()) {
                    // A commit is carried out later, not at once, so the view is made GONE first
                    // to hide it immediately.
                    mProjCtrlFragment.view().setVisibility(View.GONE);
                }

                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mProjCtrlFragment)
                        .commitAllowingStateLoss();

                // Clearing the field is what lets the next show create a fresh fragment.
                mProjCtrlFragment = null;

                mDefinitionsPopup = null;
            }
        }
    }

    /**
     * Does nothing when no fragment is attached, for example when the panel is hidden.
     */
    public void raiseVolume() {
        if (mProjCtrlFragment != null) {
            mProjCtrlFragment.volumeUp(true);
        }
    }

    public void lowerVolume() {
        if (mProjCtrlFragment != null) {
            mProjCtrlFragment.volumeDown(true);
        }
    }

    public void dismissDefinitionsPopup() {
        if (mDefinitionsPopup != null) {
            mDefinitionsPopup.dismissIf();
        }
    }
}
