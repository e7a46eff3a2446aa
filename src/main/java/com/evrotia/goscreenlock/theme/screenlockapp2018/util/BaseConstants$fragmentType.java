package com.evrotia.goscreenlock.theme.screenlockapp2018.util;
