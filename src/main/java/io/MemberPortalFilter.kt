/*
 * Predicate matching only tiles whose type is exactly MemberPortal.
 */
package io

import app.model.FacilityTile

object MemberPortalFilter : (FacilityTile) -> Boolean {
    override fun invoke(tile: FacilityTile): Boolean {
        return tile.type == "MemberPortal"
    }
}
