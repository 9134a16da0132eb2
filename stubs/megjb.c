/* Stand-in for the native library (libmegjb.so) of China Mobile's game billing SDK, which CmgameApplication loads.
   The SDK cannot be had here; the library only has to load. */
