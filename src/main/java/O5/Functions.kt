// The shrinker's names for kotlin.jvm.functions.Function0…Function22 (the arities that the
// lambda classes use). Raw, as the callers write them; a_2's own method is a(), invoke() runs it.
package O5

interface a_2 : Function0<Any?> {
    fun a(): Any?

    override fun invoke(): Any? = a()
}

interface c_2 : Function1<Any?, Any?>

interface e_2 : kotlin.jvm.functions.Function2<Any?, Any?, Any?>

interface f_2 : Function3<Any?, Any?, Any?, Any?>

interface g_2 : Function4<Any?, Any?, Any?, Any?, Any?>

interface h_2 : Function5<Any?, Any?, Any?, Any?, Any?, Any?>

interface i_2 : Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>

interface b_2 : Function12<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>

interface d_2 : Function22<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?,
    Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>
