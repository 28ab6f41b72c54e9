package contentshare

/**
 * The content share session as its users see it. No caller in the tree calls a member yet, so it
 * declares none.
 */
interface ContentShareSessionApi
