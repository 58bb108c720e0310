package com.pritador.project.lm.pojo;

/** One entry of the dates reply; the Jodi screen reads its "date" straight from the JSON. */
public class DatesResponse {
}
