package app.lambda

import java.io.Serializable

internal abstract class LambdaBase(@kotlin.Suppress("UNUSED_PARAMETER") arity: Int) : Serializable {

  // Renders the implemented function interface, without its "kotlin.jvm.functions." prefix.
  public override fun toString(): String {
    var rendered = javaClass.genericInterfaces[0].toString()
    if (rendered.startsWith("kotlin.jvm.functions.")) {
      // 21 is the prefix's length, so only e.g. "Function1<...>" remains.
      rendered = rendered.substring(21)
    }
    return rendered
  }
}
