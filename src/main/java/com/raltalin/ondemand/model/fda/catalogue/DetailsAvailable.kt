/*
 * Declares an empty marker interface; implementers need add no members.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface DetailsAvailable
