/*
 * Response envelope: numeric Code, where 0 means success, plus Message, an Expand extra and typed
 * Data.
 */
package api;

public class ApiResult<D> {

	public int Code;
	public String Message;
	public Object Expand;
	public D Data;

	public ApiResult() {}

	/**
	 * Copies everything except Data, so the copy can carry a different data type.
	 */
	public ApiResult(ApiResult result) {
		this.Code = result.Code;
		this.Message = result.Message;
		this.Expand = result.Expand;
	}

}
