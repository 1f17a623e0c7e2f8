package operate.store

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Brings a config's JSON to one form, its keys sorted, so that key order alone is no change. */
object OperateConfigNormalizer {

    /** Null stays null; JSON that can't be read throws. */
    fun normalize(json: String?): String? = json?.let { sorted(JsonParser.parseString(it)).toString() }

    private fun sorted(element: JsonElement): JsonElement = when {
        element.isJsonObject -> JsonObject().also { sortedObject ->
            element.asJsonObject.entrySet().sortedBy { it.key }.forEach { sortedObject.add(it.key, sorted(it.value)) }
        }
        element.isJsonArray -> JsonArray().also { array -> element.asJsonArray.forEach { array.add(sorted(it)) } }
        else -> element
    }
}
