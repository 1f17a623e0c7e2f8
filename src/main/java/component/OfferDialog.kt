package component

/** A coin dialog that the page sets up as an offer: its type, activity, button text and ad slots. */
abstract class OfferDialog : CoinDialog() {

    var type = 0
    var activityId = ""
    /**
     * An empty buttonText or videoAdName makes the subclass use its own default.
     */
    var buttonText = ""
    var videoAdName = ""
    var dialogAdName = ""
}
