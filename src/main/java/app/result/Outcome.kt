package app.result

sealed class Outcome {

    class Value(val value: String?) : Outcome()
    object Empty : Outcome()
    object Closed : Outcome()
}
