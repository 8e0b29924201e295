package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.analytics.model.xdm.VideoEvent
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamFetchError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import retrofit2.HttpException

internal suspend fun BaseVideoStreamActivity.loadVideoStream(scope: CoroutineScope, videoId: String, resumePosition: Long) {
    // viewModel may not be set yet; only start Conviva once it is
    val hasViewModel = try {
        viewModel
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
    if (hasViewModel) {
        viewModel.startConviva()
    }

    try {
        viewModel.getStreamConfigByMpxID(videoId, resumePosition)

        // The advice flag is reset only after the stream config fetch succeeds.
        viewModel.isAdviceShown.postValue(false)
    } catch (e: VideoStreamFetchError) {
        // A not-signed-in fetch error takes the same path as a thrown UserNotAuthorizedException.
        if (e.notSignedIn()) {
            onPlayerInternalError(UserNotAuthorizedException())
        } else {
            showErrorView(e)
        }
    } catch (e: UserNotAuthorizedException) {
        onPlayerInternalError(UserNotAuthorizedException())
    } catch (e: HttpException) {
        onPlayerInternalError(e)
    } catch (e: Throwable) {
        when {
            // Cancellation also lands here and is passed on. Once the scope is inactive or the
            // activity is finishing, other errors are tracked and the error view shown instead.
            e is CancellationException -> throw e
            scope.isActive && !isFinishing -> onPlayerInternalError(e)
            else -> {
                analytics.trackVideoEvent(VideoEvent.Error(true, videoStream?.videoItem, e))
                showErrorView(e)
            }
        }
    }
}
