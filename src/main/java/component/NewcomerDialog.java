package component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.zm.gameproverb.R;

/**
 * The newcomer's red packet: its coins and a claim button, which closes it and shows the coins
 * got in the inner exchange dialog.
 */
public class NewcomerDialog extends DialogFragment {

    private String coin = "";
    private String taskid = "";
    /**
     * One inner dialog per packet, so every claim reuses the same instance and its settings.
     */
    private final ExchangeDialog inner = ExchangeDialog.create();

    public static NewcomerDialog newInstance() {
        return new NewcomerDialog();
    }

    public static NewcomerDialog create() {
        return newInstance();
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    /** The task that the page opened the packet for. */
    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    /** The dialog that shows the claimed coins. */
    public ExchangeDialog innerDialog() {
        return inner;
    }

    @Override
    public int getTheme() {
        return R.style.DialogCommon;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_newcomer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tvCoin)).setText(coin);
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // The packet closes first, before the exchange dialog is shown.
            dismissAllowingStateLoss();
            // Drops any button text, click or reward left from earlier use, so the inner dialog
            // just confirms.
            inner.setStatus(0);
            // Only 1 to 9 digits parse, so parseInt cannot throw. "120" gives 120, while "1.5",
            // "-3", "" or ten digits give 0.
            inner.setCoin(coin.matches("\\d{1,9}") ? Integer.parseInt(coin) : 0);
            // A repeat tap while the inner dialog is added doesn't show it a second time, which
            // would throw.
            if (!inner.isAdded()) inner.show(getParentFragmentManager(), "newcomer");
        });
    }
}
