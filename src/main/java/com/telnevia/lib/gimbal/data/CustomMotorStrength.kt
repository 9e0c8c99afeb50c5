/*
 * Mutable record of custom strength values for the course, pitch and roll axes, keyed by index; as
 * a data class, it compares all four fields.
 */
package com.telnevia.lib.gimbal.data

data class CustomMotorStrength(var index: Int,
                               /**
                               自定义档位力度 Course
                                 **/
                               var course: Int,
                               /**
                               自定义档位力度 Pitch
                                 **/
                               var pitch: Int,
                               /**
                               自定义档位力度 Roll
                                 **/
                               var roll: Int)
