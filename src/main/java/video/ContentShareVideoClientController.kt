package video

/**
 * The video client that carries a content share; [contentshare.ContentShareSession] delegates to
 * it. No caller in the tree calls a member yet, so it declares none.
 */
interface ContentShareVideoClientController
