package com.bytedance.msdk.api;

/** Stand-in for the Pangle mediation (GroMore) SDK's video settings (the stand-in's ads take none). */
public class TTVideoOption {
}
