package app.facilitycode.interfaces

/**
 * Navigation of the facility-code flow, implemented by the activity that hosts its screens
 * (scanner, code input, app download).
 */
interface IFacilityCodeNavigationManager {

    fun showAppDownload()

    fun showInputText()

    /**
     * openScanner true puts the scanner on the back stack, so Back returns to the screen that
     * opened it.
     */
    fun showScanner(openScanner: Boolean = true)

    fun finishWithResult()

    /**
     * The facility found from a code has been stored; the flow ends and its caller opens it.
     */
    fun openFacilityHome() = finishWithResult()

    /**
     * The scanner screen's main button: enter the code by hand instead.
     */
    fun onPrimaryAction() = showInputText()

    /**
     * The scanner screen's secondary text: get the app the code comes from.
     */
    fun onSecondaryAction() = showAppDownload()
}
