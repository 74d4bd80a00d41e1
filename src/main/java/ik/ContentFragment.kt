package ik

/**
 * The fragment that RootActivity shows as its content.
 */
interface ContentFragment
