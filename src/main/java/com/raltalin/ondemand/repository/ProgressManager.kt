package com.raltalin.ondemand.repository
