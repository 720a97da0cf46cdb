package com.syverix.presentation.newbuilding
