package tj.somon.somontj.utils.timeago

/** Whether a time distance falls in a period, with the period's text and its number (-1: none). */
class TimeAgoMessage {
    var isValidPeriod: Boolean = false
    var resId: Int = -1
    var periodValue: Int = -1
}
