/*
 * A shooting scene is supported when either its normal or its custom Property is supported.
 */
package com.telnevia.lib.gimbal.property

class ShootingSceneProperty : Supportable {

    var normal = Property()

    var custom = Property()

    override fun isSupported(): Boolean {
        return normal.isSupported || custom.isSupported
    }
}
