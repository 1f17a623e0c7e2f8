package component;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.zm.gameproverb.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import livedata.CoinInfoLiveData;
import utils.NormalAdDialogUtils;

/**
 * The coin dialog: "+coin" and one button; showing, it refreshes the user's coin total. With a
 * reward set ({@link #setOnRewarded}) the button plays a reward video and hands the reward on;
 * otherwise it confirms and closes. One instance is set up and shown again and again.
 */
public class ExchangeDialog extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * coin and buttonText are read when the view is made, so set them before each show.
     */
    private int coin;
    private String buttonText = "";
    private int type;
    private Function0<Unit> onButtonClick;
    private Function0<Unit> onRewarded;
    private Function0<Unit> confirmCallback;
    private Function0<Unit> closeCallback;
    /**
     * Runs on every dismiss, whichever way the dialog closes.
     */
    private OnDismissListener dismissListener;

    public static ExchangeDialog newInstance() {
        return new ExchangeDialog();
    }

    /**
     * Same as newInstance().
     */
    public static ExchangeDialog create() {
        return newInstance();
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getButtonText() {
        return buttonText;
    }

    /** The button's text; empty gives the plain confirm text. */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /** The page's kind of exchange; its confirm callback acts on it. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Status 0 is a plain result: the offer (button text, click and reward) is dropped. */
    public void setStatus(int status) {
        if (status == 0) {
            buttonText = "";
            onButtonClick = null;
            onRewarded = null;
        }
    }

    /** State 0 holds the shown button while its video is on the way; any other frees it. */
    public void setButtonState(int state) {
        // Before the view exists the state is dropped, not kept for later.
        if (getView() != null) getView().findViewById(R.id.btnConfirm).setEnabled(state != 0);
    }

    public void setOnButtonClick(Function0<Unit> onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /** Makes the button play a reward video; [onRewarded] runs when it completes. */
    public void setOnRewarded(Function0<Unit> onRewarded) {
        this.onRewarded = onRewarded;
    }

    public void setConfirmCallback(Function0<Unit> confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setCloseCallback(Function0<Unit> closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getTheme() {
        return R.style.DialogCommon;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exchange, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view is made anew on each show, so the coin total is refreshed every time.
        CoinInfoLiveData.INSTANCE.refresh();
        ((TextView) view.findViewById(R.id.tvCoin)).setText("+" + coin);
        TextView button = view.findViewById(R.id.btnConfirm);
        button.setText(buttonText.isEmpty() ? getString(R.string.exchange_confirm) : buttonText);
        button.setOnClickListener(v -> {
            // onButtonClick runs on every click, before the video or the confirm.
            if (onButtonClick != null) onButtonClick.invoke();
            if (onRewarded != null) {
                // With a reward set, this click neither runs confirmCallback nor dismisses the
                // dialog.
                NormalAdDialogUtils.INSTANCE.showRewardVideoAd(this, (ViewGroup) view, "in_double_video", onRewarded);
                return;
            }
            // Without a reward, the confirm callback runs and then the dialog closes.
            if (confirmCallback != null) confirmCallback.invoke();
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tvClose).setOnClickListener(v -> {
            if (closeCallback != null) closeCallback.invoke();
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) dismissListener.onDismiss();
    }
}
