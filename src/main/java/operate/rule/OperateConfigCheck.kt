/*
 * Contract for one yes-or-no check; implementations define what check() tests.
 */
package operate.rule

interface OperateConfigCheck {
    fun check(): Boolean
}
