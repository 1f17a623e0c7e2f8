package com.zm.gameproverb.ui.game

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.common.router.KueRouter
import com.zm.gameproverb.R
import livedata.CoinInfoLiveData

/** The coin page: the user's coin total, and back. */
@Route(path = KueRouter.PROVERB_GOLD_ACTIVITY)
class ProverbGoldActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_proverb_gold)
        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }
        // Bound to this activity's lifecycle, so the total stops updating once the activity is
        // destroyed.
        CoinInfoLiveData.observe(this) { findViewById<TextView>(R.id.tvCoinNumb).text = it.coin.toString() }
        // The observer is registered first, so the refreshed total reaches the page.
        CoinInfoLiveData.refresh()
    }
}
