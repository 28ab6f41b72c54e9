/*
 * Describes a purchasable product, including its price, tax, duration, images and the groups,
 * states and facilities it is limited to.
 */
package app.purchase2

/**
 * Price, tax and duration can be null, so code using a product must handle products that have none
 * of them set.
 */
data class Product2(
    val allowPurchaseForGroups: Boolean,
    val allowPurchaseForStatus: Boolean,
    val description: String,
    val duration: Duration?,
    val facilityId: String,
    val groupId: Int,
    val hasImmediatePublication: Boolean,
    val hasMembershipAttributions: Boolean,
    val id: String,
    val imageItems: List<ImageItem2>,
    val images: List<String>,
    val isPackage: Boolean,
    val name: String,
    val price: Price?,
    val selectedFacilities: List<String>,
    val selectedGroups: List<SelectedGroup>,
    val selectedStates: List<String>,
    val tax: Tax?,
    val permissions: List<Permission>
)
