/*
 * Requires implementing catalogue models to expose a read-only language string.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface Languages {
    val language: String
}
