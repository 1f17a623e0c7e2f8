/*
 * Stores each user's operate config and that day's display tracking in the private
 * "operate_config" preferences file as Gson JSON. Show counts and shown periods use keys built
 * from the uid and the day of year, so each new day starts empty. replaceConfigIfChanged clears
 * every key of a uid when its config changes. Writes use apply(), so they reach disk
 * asynchronously.
 */
package operate.store

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zm.gameproverb.data.OperateConfig
import com.zm.gameproverb.data.OperateConfigPeriod
import java.util.ArrayList
import java.util.Calendar

object OperateConfigStore {
    private val gson = Gson()

    fun incrementShowCount(uid: Int,context: Context){
        val dayOfYear: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        val key = "operate_config_${uid}_${dayOfYear}_show_count"
        // A missing key reads as 0, so the first show of a day stores 1; the read and the write
        // are separate steps.
        val currentCount = prefs.getInt(key, 0)
        prefs.edit().putInt(key, currentCount + 1).apply()
    }

    fun getOperateConfig(uid: Int, context: Context): OperateConfig? {
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        val json = prefs.getString("operate_config_${uid}", null)
        // With no stored config, json is null and Gson returns null for it, which is why the
        // result is nullable.
        return gson.fromJson(json, OperateConfig::class.java)
    }

    fun getShowCount(uid: Int,context: Context): Int {
        val dayOfYear: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        val key = "operate_config_${uid}_${dayOfYear}_show_count"
        return prefs.getInt(key, 0)
    }

    fun getShowPeriods(uid: Int, context: Context): List<OperateConfigPeriod>? {
        val dayOfYear: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        val key = "operate_config_${uid}_${dayOfYear}_show_period"
        val json = prefs.getString(key, null)
        return gson.fromJson(json, object : TypeToken<List<OperateConfigPeriod>>() {}.type)
    }

    fun addShowPeriod(uid: Int, period: OperateConfigPeriod, context: Context) {
        val dayOfYear: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        val key = "operate_config_${uid}_${dayOfYear}_show_period"
        // Gson builds an ArrayList for the List type, so this cast holds and add works; with no
        // entry yet a new list is used. Stored [A] plus B writes back [A, B].
        val currentPeriods = prefs.getString(key, null)?.let {
            gson.fromJson<ArrayList<OperateConfigPeriod>>(it, object : TypeToken<List<OperateConfigPeriod>>() {}.type)
        } ?: arrayListOf()
        currentPeriods.add(period)
        prefs.edit().putString(key, gson.toJson(currentPeriods)).apply()
    }


    /**
     * Returns true only when a change was found and written; an unchanged config writes nothing,
     * so today's counts and periods stay.
     */
    fun replaceConfigIfChanged(uid: Int, config: OperateConfig, context: Context): Boolean {
        val prefs = context.getSharedPreferences("operate_config", Context.MODE_PRIVATE)
        // A throw while normalizing or parsing makes this result a failure, which the else branch
        // handles.
        val changed = runCatching {
            val oldJson = prefs.getString("operate_config_${uid}", null)
            val newJson = gson.toJson(config)
            // 配置内容不同、旧配置缺失或弹窗 id 变化时视为已变更
            OperateConfigNormalizer.normalize(oldJson) != OperateConfigNormalizer.normalize(newJson) || (gson.fromJson(
                oldJson,
                OperateConfig::class.java
            )?.pop_id != config.pop_id)
        }
        if (changed.isSuccess) {
            if (changed.getOrNull() == true) {
                // 清除 operate_config_${uid} 及所有以 operate_config_${uid}_ 开头的缓存
                prefs.all.keys.forEach { key ->
                    if (key == "operate_config_${uid}" || key.startsWith("operate_config_${uid}_")) {
                        // This also removes the base key; apply updates the in-memory values in
                        // call order, so the put below still leaves the new config stored.
                        prefs.edit().remove(key).apply()
                    }
                }
                // 写入新的配置
                prefs.edit().putString("operate_config_${uid}", gson.toJson(config)).apply()
            }
        }else{
            // On failure the config is overwritten without clearing the daily keys, and the method
            // returns false.
            prefs.edit().putString("operate_config_${uid}", gson.toJson(config)).apply()
        }
        return changed.getOrNull() ?: false

    }
}
