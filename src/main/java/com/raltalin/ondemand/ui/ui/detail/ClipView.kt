/*
 * Renders a vertical list of video extras, each as a row with an optional thumbnail play button
 * beside a bold title and a formatted duration. ClipView walks the list and hands each entry to
 * ClipItem, passing along the same layout flag and click callback. Tapping a thumbnail sends the
 * extra's media ID, as a string, back to the caller. The layout flag changes only font sizes.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.ImageCategory
import com.raltalin.ondemand.model.fda.catalogue.VideoExtra
import com.raltalin.ondemand.ui.R

@Composable
fun ClipView(extras: List<VideoExtra>, useLargeLayout: Boolean, playClipAction: (String) -> Unit) {
    Column(
        modifier = Modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A 10dp gap comes before every item, so an empty list still draws the 10dp top padding
        // and the trailing 20dp spacer.
        extras.forEach { extra ->
            Spacer(modifier = Modifier.size(10.dp))
            ClipItem(extra, useLargeLayout, playClipAction)
        }
        Spacer(modifier = Modifier.size(20.dp))
    }
}

@Composable
fun ClipItem(extra: VideoExtra, useLargeLayout: Boolean, playClipAction: (String) -> Unit) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background_black_primary))
    ) {
        // The request names only the 720 HD thumbnail category. A null result means no play button
        // is drawn, so playClipAction cannot be triggered from this row, though the title and
        // duration still show.
        val imageItem = extra.resizeImageItem(listOf(ImageCategory.THUMBNAIL_HD_720))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            imageItem?.let { item ->
                PlayButtonView(item) {
                    playClipAction(extra.mpxMediaID.toString())
                }
            }
            // This spacer is added even when there is no thumbnail, so the text then starts 8dp in
            // from the row padding.
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With useLargeLayout, both texts grow by 2sp: the title goes from 13 to 15sp and
                // the duration from 12 to 14sp.
                Text(
                    text = extra.title,
                    fontSize = if (useLargeLayout) 15.sp else 13.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = Helper.getDurationTime(extra.duration),
                    fontSize = if (useLargeLayout) 14.sp else 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
