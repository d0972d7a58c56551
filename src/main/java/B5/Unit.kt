// The shrinker's names in kotlin: G_2.a is Unit, f_2 is NoWhenBranchMatchedException.
package B5

object G_2 {
    @JvmField
    val a: Unit = Unit
}

typealias f_2 = NoWhenBranchMatchedException
