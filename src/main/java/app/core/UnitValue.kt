// Invented readable name for kotlin.Unit.
package app.core

object UnitValue {
    @JvmField val VALUE: Unit = Unit
}
