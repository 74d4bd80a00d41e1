// Stand-in for the Houston experiments SDK (not served here): the configuration the host app would pass.
package com.fenlelia.messaging.experiments

/**
 * The experiments project the SDK reports to.
 */
class ExperimentsConfiguration(val projectKey: String)
