package tr.com.cyriro.benimaudim.bean.response;

import tr.com.cyriro.benimaudim.model.ServiceResult;

/**
 * Reply of AudiService.getAdditionalJob, which no screen calls. Only the result envelope is read.
 */
public class GetAdditionalJobResponseBean extends BaseResponseBean {

    public GetAdditionalJobResponseBean(ServiceResult serviceResult) {
        super(serviceResult);
    }
}
